/*
 * Every path is constantvalues.fileDirectory followed directly by the file name, with no separator
 * added, so the directory string has to end in one. Reading loads the whole file into a byte array
 * sized from its length and decodes it as UTF-8. Writing creates missing parent directories and
 * overwrites the file with the UTF-8 text. No errors are thrown: reads give "" and writes give
 * false.
 */
package my.catholic.church.rc;

import org.json.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Reads and writes the app's JSON files under constantvalues.fileDirectory. The directory is read
 * at each call, so it needs no Context and can be created before one exists.
 */
public class FileOperations {

    String fileDirectory = constantvalues.fileDirectory;

    public String ReadFile(String fileName) {
        try {
            File file = new File(constantvalues.fileDirectory + fileName);
            // A missing file has length 0, and the FileInputStream on the next line then throws,
            // so ReadFile returns "".
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int read = 0;
                while (read < data.length) {
                    // read may return fewer bytes than asked for, so the loop goes on until the
                    // array is full or the stream ends.
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) break;
                    read += n;
                }
            } finally {
                in.close();
            }
            return new String(data, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public boolean createFiles(JSONArray data, String fileName) {
        // The array is written as its compact JSON text.
        return writeFile(data.toString(), fileName);
    }

    public boolean checkFileExit(String fileName) {
        return new File(constantvalues.fileDirectory + fileName).exists();
    }

    /** Keeps the admin's church id in church.txt. */
    public boolean getExtenalFileNew(String sid) {
        return writeFile(sid, "church.txt");
    }

    private boolean writeFile(String text, String fileName) {
        try {
            File file = new File(constantvalues.fileDirectory + fileName);
            // Creates any missing directories; its boolean result is not checked, so a failure
            // surfaces as an IOException from the stream.
            file.getParentFile().mkdirs();
            // FileOutputStream replaces any existing content rather than appending to it.
            Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                out.write(text);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
