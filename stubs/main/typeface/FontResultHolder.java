// Stand-in for the androidx font request holder.
package typeface;

public class FontResultHolder { public Object callback; }
