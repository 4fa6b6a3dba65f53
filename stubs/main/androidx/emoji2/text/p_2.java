// Stand-in for the measurement job service's worker.
package androidx.emoji2.text;

public class p_2 { public Object a; }
