package unnamed;

/** Posted when an icon-font glyph is to be shown. */
public class IconFontEvent {
    private final String content;

    public IconFontEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
