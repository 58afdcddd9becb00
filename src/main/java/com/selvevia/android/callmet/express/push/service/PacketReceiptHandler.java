/*
 * Packet callback that holds the push service; its onPacket body is empty, so any delivered packet
 * is ignored.
 */
package com.selvevia.android.callmet.express.push.service;

import app.connection.Packet;

class PacketReceiptHandler implements Packet.Callback {

    // 字段
    final PushRemoteService service;

    PacketReceiptHandler(PushRemoteService service) {
        this.service = service;
    }

    // ========== 方法 ==========
    @Override
    public void onPacket(Packet packet) {
    }
}
