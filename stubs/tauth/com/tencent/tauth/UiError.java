// Stand-in for the Tencent QQ open SDK's UiError (com.tencent.tauth): the error a QQ call reports.
package com.tencent.tauth;

public class UiError {
}
