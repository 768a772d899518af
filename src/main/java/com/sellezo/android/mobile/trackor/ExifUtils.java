/*
 * Writes EXIF metadata into image files in place: capture timestamps, a reset orientation and a
 * GPS position. It can also check whether a GPS tag is present. Each writer opens the file with
 * ExifInterface, sets attributes and calls saveAttributes. On an IOException it adds details about
 * the file to the crash report data, reports the error, and then removes those keys again. The
 * details are the path, the size, the first 20 bytes as hex and two internal ExifInterface fields
 * read by reflection.
 */
package com.sellezo.android.mobile.trackor;

import android.location.Location;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.sellezo.android.mobile.trackor.vo.mobile.exception.DeveloperException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import okio.ByteString;

import org.joda.time.DateTime;

public class ExifUtils {

    /**
     * Keys under which file diagnostics are added to the crash report data and later removed.
     */
    private static final String CRASH_REPORT_IMAGE_FILE_PATH = "ImageFilePath";
    private static final String CRASH_REPORT_IMAGE_FILE_SIZE = "ImageFileSize";
    private static final String CRASH_REPORT_IMAGE_FILE_HEADER = "ImageFileHeader";
    private static final String CRASH_REPORT_EXIF_INTERFACE_MIME_TYPE = "ImageFileExifInterfaceMimeType";
    private static final String CRASH_REPORT_EXIF_INTERFACE_SUPPORTED_FILE = "ImageFileExifInterfaceSupportedFile";

    public static void setExifDateTime(String filePath) {
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(filePath);

            // Builds the EXIF date-time text from the device's current local time: year, month and
            // day separated by colons, a space, then 24-hour time. The same value goes into all
            // three date tags.
            String photoDateTime = DateTime.now().toString("yyyy:MM:dd HH:mm:ss");

            exifInterface.setAttribute(ExifInterface.TAG_DATETIME, photoDateTime);
            exifInterface.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, photoDateTime);
            exifInterface.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, photoDateTime);

            // Nothing reaches the file until saveAttributes, which rewrites it with the new tags.
            exifInterface.saveAttributes();
        } catch (IOException e) {
            putErrorReportData(filePath);
            Utils.handleError(e);
            removeErrorReportData();
        }
    }

    public static void resetExifOrientation(String filePath) {
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(filePath);
            // Sets the orientation tag back to normal. The change is only persisted by the
            // saveAttributes call that follows.
            exifInterface.resetOrientation();
            exifInterface.saveAttributes();
        } catch (IOException e) {
            putErrorReportData(filePath);
            Utils.handleError(e);
            removeErrorReportData();
        }
    }

    public static void setExifGeoTag(String filePath, Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(filePath);

            String latitudeRef;
            String longitudeRef;

            // EXIF stores each coordinate as a magnitude plus a hemisphere letter, so a negative
            // value is made positive and marked S or W. A value of exactly 0 also takes this
            // branch and is written as S or W with magnitude 0.
            if (latitude > 0) {
                latitudeRef = "N";
            } else {
                latitudeRef = "S";
                latitude = -latitude;
            }

            if (longitude > 0) {
                longitudeRef = "E";
            } else {
                longitudeRef = "W";
                longitude = -longitude;
            }

            // Splits the value into degrees, minutes and a remainder. For example, latitude
            // 12.345678 gives 12 degrees and floor(0.345678 * 60) = 20 minutes.
            int latitudeDegrees = (int) Math.floor(latitude);
            int latitudeMinutes = (int) Math.floor((latitude - latitudeDegrees) * 60);
            // The remainder in degrees is multiplied by 3600 to get seconds and by a further
            // 1,000,000 to keep six decimals as an integer. In the example, 12.345678 - (12 +
            // 20/60) = 0.0123447, which gives about 44440800, meaning 44.4408 seconds.
            double latitudeSeconds = (latitude - (latitudeDegrees + ((double) latitudeMinutes) / 60)) * 3600000000L;

            int longitudeDegrees = (int) Math.floor(longitude);
            int longitudeMinutes = (int) Math.floor((longitude - longitudeDegrees) * 60);
            double longitudeSeconds = (longitude - (longitudeDegrees + ((double) longitudeMinutes) / 60)) * 3600000000L;

            exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitudeRef);
            exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitudeRef);

            // Each coordinate is written as three EXIF rationals: degrees/1, minutes/1 and seconds
            // in millionths over 1000000. The cast to long truncates anything finer than a
            // millionth of a second.
            exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitudeDegrees + "/1," + latitudeMinutes + "/1,"
                    + (long)latitudeSeconds + "/1000000");
            exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitudeDegrees + "/1," + longitudeMinutes + "/1,"
                    + (long)longitudeSeconds + "/1000000");

            exifInterface.saveAttributes();
        } catch (IOException e) {
            putErrorReportData(filePath);
            Utils.handleError(e);
            removeErrorReportData();
        }
    }

    /**
     * Unlike the writers, this method lets an IOException propagate. It returns true when any of
     * the four GPS tags is missing or empty, so a partly written tag counts as absent.
     */
    public static boolean isGeoTagAbsent(String filePath) throws IOException {
        ExifInterface exifInterface = new ExifInterface(filePath);

        return TextUtils.isEmpty(exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE))
                || TextUtils.isEmpty(exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))
                || TextUtils.isEmpty(exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))
                || TextUtils.isEmpty(exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
    }

    /**
     * Size is 0 if the file does not exist, as File.length returns. If the reflection step fails,
     * it reports a DeveloperException, and the keys already added stay set until
     * removeErrorReportData runs.
     */
    private static void putErrorReportData(String filePath) {
        Utils.putCustomDataForCrashReport(CRASH_REPORT_IMAGE_FILE_PATH, filePath);
        Utils.putCustomDataForCrashReport(CRASH_REPORT_IMAGE_FILE_SIZE, new File(filePath).length());
        Utils.putCustomDataForCrashReport(CRASH_REPORT_IMAGE_FILE_HEADER, readFileHeader(filePath));

        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            Field exifInterfaceMimeTypeField = ExifInterface.class.getDeclaredField("mMimeType");
            Field exifInterfaceSupportedFileField = ExifInterface.class.getDeclaredField("mIsSupportedFile");
            exifInterfaceMimeTypeField.setAccessible(true);
            exifInterfaceSupportedFileField.setAccessible(true);
            // mMimeType is read as an int and mIsSupportedFile as a boolean. If a field is missing
            // or of a different type, the read throws and the catch below handles it.
            Utils.putCustomDataForCrashReport(CRASH_REPORT_EXIF_INTERFACE_MIME_TYPE, exifInterfaceMimeTypeField.getInt(exifInterface));
            Utils.putCustomDataForCrashReport(CRASH_REPORT_EXIF_INTERFACE_SUPPORTED_FILE, exifInterfaceSupportedFileField.getBoolean(exifInterface));
        } catch (Exception e) {
            Utils.handleError(new DeveloperException(ExifUtils.class, "Unable to collect crash report info", e));
        }
    }

    /**
     * ByteString.read needs exactly 20 bytes. A shorter file throws EOFException, which is an
     * IOException, so it is handled by the catch below.
     */
    private static String readFileHeader(String filePath) {
        try (FileInputStream fileInputStream = new FileInputStream(filePath)) {
            ByteString fileHeader = ByteString.read(fileInputStream, 20);
            return fileHeader.hex();
        } catch (IOException e) {
            Utils.handleError(new DeveloperException(ExifUtils.class, "Unable to collect crash report info", e));
            // On failure the header value becomes an <ERROR ...> marker naming the exception class
            // and message, so the report still shows why the header is missing.
            return "<ERROR " + e.getClass().getSimpleName() + ": " + e.getLocalizedMessage() + ">";
        }
    }

    /**
     * Removes all five keys, including any that were never set because collection stopped part
     * way.
     */
    private static void removeErrorReportData() {
        Utils.removeCustomDataForCrashReport(CRASH_REPORT_IMAGE_FILE_PATH);
        Utils.removeCustomDataForCrashReport(CRASH_REPORT_IMAGE_FILE_SIZE);
        Utils.removeCustomDataForCrashReport(CRASH_REPORT_IMAGE_FILE_HEADER);
        Utils.removeCustomDataForCrashReport(CRASH_REPORT_EXIF_INTERFACE_MIME_TYPE);
        Utils.removeCustomDataForCrashReport(CRASH_REPORT_EXIF_INTERFACE_SUPPORTED_FILE);
    }
}
