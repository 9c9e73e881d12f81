/*
 * Small replacement for the rating prompt library's button listener (shrunk name a.a.a.e).
 */
package a.a.a;

public interface e {
    /** A button was pressed: DialogInterface.BUTTON_POSITIVE (Rate), BUTTON_NEUTRAL (Later) or BUTTON_NEGATIVE (No thanks). */
    void a(int which);
}
