package my.catholic.church.rc;

/**
 * One cell of the home screen's menu grids.
 */
public class Item {

    private String title;

    public Item(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
