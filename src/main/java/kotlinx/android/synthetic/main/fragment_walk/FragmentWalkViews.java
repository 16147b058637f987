/*
 * Looks a view up by id in a fragment's current view; it returns null before the view exists or
 * after it is destroyed.
 */
package kotlinx.android.synthetic.main.fragment_walk;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The fragment's view by id, or null while it has none. Answered as a platform type, as the
 * synthetic-view accessors were.
 */
public final class FragmentWalkViews {
    private FragmentWalkViews() {
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View view = fragment.getView();
        return view == null ? null : view.<T>findViewById(id);
    }
}
