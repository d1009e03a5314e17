// Stand-in for the support library's obfuscated ViewPager.OnPageChangeListener name "bi" that the
// app's code implements: the real listener's methods forward to the a/b names.
package android.support.v4.view;

public interface bi extends ViewPager.OnPageChangeListener {
	void a(int position, float positionOffset, int positionOffsetPixels);
	void a(int position);
	void b(int state);

	@Override default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { a(position, positionOffset, positionOffsetPixels); }
	@Override default void onPageSelected(int position) { a(position); }
	@Override default void onPageScrollStateChanged(int state) { b(state); }
}
