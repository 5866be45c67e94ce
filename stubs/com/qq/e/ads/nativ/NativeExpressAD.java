// Stand-in for the GDT (com.qq.e) ad SDK class NativeExpressAD (only used as a type).
package com.qq.e.ads.nativ;

public class NativeExpressAD {
}
