/*
 * Dispatches incoming push packets by header message id. 0x8001 general replies are parsed and
 * mostly only logged, except reply 0x0103, whose result is passed to the service's
 * setLocationEnabled. 0x8500 server pushes are always acknowledged, and control 0x0301 is first
 * handed to the service. A packet without a data body is dropped before parsing and does not
 * cancel the pending heartbeat.
 */
package com.selvevia.android.callmet.express.push.service;

import com.selvevia.android.callmet.util.LogUtils;

import app.connection.Packet;
import app.connection.PacketListener;
import app.connection.PushProtocol;

public class MessageParser implements PacketListener {
    
    private PushRemoteService service;

    public MessageParser(PushRemoteService service) {
        this.service = service;
    }

    @Override
    public void onPacket(Packet paramPacket) {
        HeaderBean headerBean = PushProtocol.parseHeader(paramPacket.getHeader());

        byte[] data;
        if ((data = paramPacket.getData()) == null) {
            return;
        }
        parseMessage(data, headerBean);
        // Runs after parsing for every packet that has data, including those with unrecognised
        // message ids.
        service.cancelPendingHeartbeat();
    }


    private void parseMessage(byte[] data, HeaderBean header) {
        // 解析消息体
        BodyBean body;
        // Message ids other than 0x8001 and 0x8500 fall through without any action.
        switch (header.msgId) {
            case 0x8001: {
                // 通用应答
                body = PushProtocol.parseMsgBody(data);
                Integer replyId = body.msgId;
                switch (replyId) {
                    case 0x0102: {

                        break;
                    }
                    case 0x0103: {
                        // A result of 1 or 2 counts as a successful login, and any other value
                        // counts as a failure.
                        boolean result = body.result == 1 || body.result == 2;
                        service.setLocationEnabled(result);
                        LogUtils.logDebug("msgParser--", body.resultDesc + (result ? "0x0103-->登陆成功" : "0x0103-->登陆失败"));
                        break;
                    }
                    case 0x0201: {

                        break;
                    }
                    case 0x0105: {

                        LogUtils.logDebug("服务端响应心跳响应--", (int) body.heartBeat + "------0x0105-----");
                        break;
                    }
                    case 0x0205: {

                        LogUtils.logDebug("0x0205上传坐标响应--", body.resultDesc);
                        break;
                    }
                }
                LogUtils.logDebug("GMS服务器--", "0x8001--应答ID--" + Integer.toHexString(replyId) + "-" + body.resultDesc);
                break;
            }
            case 0x8500: // 服务器推送
            {

                LogUtils.logDebug("msgParser--", "收到服务器推送0x8500");
                body = PushProtocol.parseControlBody(data);
                if (body.controlId == 0x0301) {

                    service.handlePushResponse(header, body);
                }
                // 回复
                byte[] replyDat = PushProtocol.encodeControlPacket(1,
                        header != null ? header.serilNum : 0, 0);
                // The acknowledgement echoes the header's serial number (0 without a header) and
                // is sent for every 0x8500 push, whatever its control id.
                service.sendData(replyDat);
                break;
            }
        }

    }
}
