// Stand-in for the support library's base activity (a.b.k.n under its shrunk name). The screens call
// only Activity's own members, so it is the platform Activity and nothing more.
package a.b.k;

public class n extends android.app.Activity {
}
