// Stand-in for the support library's obfuscated PagerAdapter name "x" that the app's code extends:
// an abstract class over support-v4 r7's real PagerAdapter whose methods forward to the a/b names.
package android.support.v4.view;

import android.os.Parcelable;
import android.view.View;

public abstract class x extends PagerAdapter {
	public abstract int a();
	public abstract Object a(View container, int position);
	public abstract void a(View container, int position, Object object);
	public abstract boolean a(View view, Object object);
	public abstract void a(View container);
	public abstract void b(View container);
	public abstract Parcelable b();
	public abstract void a(Parcelable state, ClassLoader loader);

	@Override public int getCount() { return a(); }
	@Override public Object instantiateItem(View container, int position) { return a(container, position); }
	@Override public void destroyItem(View container, int position, Object object) { a(container, position, object); }
	@Override public boolean isViewFromObject(View view, Object object) { return a(view, object); }
	@Override public void startUpdate(View container) { a(container); }
	@Override public void finishUpdate(View container) { b(container); }
	@Override public Parcelable saveState() { return b(); }
	@Override public void restoreState(Parcelable state, ClassLoader loader) { a(state, loader); }
}
