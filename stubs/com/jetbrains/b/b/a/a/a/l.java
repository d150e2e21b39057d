// Stand-in for an outside class that DateFormatter keeps a pool of and asks for a flag through b().
package com.jetbrains.b.b.a.a.a;

public class l {
    public static int b() {
        return 0;
    }
}
