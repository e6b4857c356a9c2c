/*
 * Holds the four text fields of one playlist or video row. Each field starts as an empty string,
 * so a field that was never set reads as empty rather than null.
 */
package my.catholic.church.rc;

/**
 * One YouTube playlist or video row.
 */
public class YoutubePlayListResults {

    private String title = "";
    /**
     * The adapter loads this URL with Picasso only when it starts with http. The empty default
     * shows the fixed drawable instead.
     */
    private String url = "";
    private String sID = "";
    private String count = "";

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setsID(String sID) {
        this.sID = sID;
    }

    public String getsID() {
        return sID;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
