package unnamed;

import androidx.viewpager.widget.PagerAdapter;

/** A pager adapter whose pages have tabs (their titles). */
public abstract class PageTabAdapter extends PagerAdapter {
}
