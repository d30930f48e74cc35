package zalnero.worldfungm.university.models;

/**
 * Holds one guide's title and text as given; both are set only in the constructor and never
 * change.
 */
public class Guide {

    private String title;
    private String text;

    public Guide(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
