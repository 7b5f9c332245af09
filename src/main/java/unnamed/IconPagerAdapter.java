package unnamed;

import android.net.Uri;
import android.text.Spanned;

/** A pager adapter whose tabs also show an icon-font glyph or an image. */
public interface IconPagerAdapter {
    Spanned getIconfont(int position);

    Uri getIconImage(int position);
}
