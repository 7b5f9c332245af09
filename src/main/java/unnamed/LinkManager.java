package unnamed;

import com.tuya.smart.personal.config.bean.LinkBean;

/** Links the app may configure by key; none is configured here, so each is its default. */
public class LinkManager {

    public static LinkBean getLink(String key, String defaultLink) {
        return new LinkBean(defaultLink);
    }
}
