/*
 * Plain holder of five text values. Each starts as an empty string, so a getter returns "" until
 * its setter is called. The setters store whatever they are given, null included.
 */
package my.catholic.church.rc;

/**
 * One row of the announcement, event, prayer and testimonial lists.
 */
public class AnnouncementResults {

    private String person = "";
    private String reason = "";
    private String dateofannouncement = "";
    private String placeofannouncement = "";
    /**
     * The status is kept as given; this class checks it against no set of allowed values.
     */
    private String status = "";

    public void setperson(String person) {
        this.person = person;
    }

    public String getperson() {
        return person;
    }

    public void setreason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public void setdateofannouncement(String dateofannouncement) {
        this.dateofannouncement = dateofannouncement;
    }

    public String getdateofannouncement() {
        return dateofannouncement;
    }

    public void setplaceofannouncement(String placeofannouncement) {
        this.placeofannouncement = placeofannouncement;
    }

    public String getplaceofannouncement() {
        return placeofannouncement;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
