package my.catholic.church.rc;

/**
 * One newsletter row (ActivityNewsletter reads the newsletter straight from JSON).
 */
public class NewsResults {
}
