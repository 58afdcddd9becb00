/*
 * Packet callback that holds the push service; its empty onPacket ignores any delivered packet,
 * and no other code runs.
 */
package com.selvevia.android.callmet.express.push.service;

import app.connection.Packet;

class PacketSendHandler implements Packet.Callback {

    // 字段
    final PushRemoteService service;

    PacketSendHandler(PushRemoteService service) {
        this.service = service;
    }

    // ========== 方法 ==========
    @Override
    public void onPacket(Packet packet) {
        // ignore
    }
}
