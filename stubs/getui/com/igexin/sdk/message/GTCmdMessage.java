// Stand-in for the getui push SDK's GTCmdMessage (com.igexin.sdk.message): the result of a push
// command. The stand-in issues no commands, so none is ever sent.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
