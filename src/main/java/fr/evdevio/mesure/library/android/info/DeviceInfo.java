/*
 * Gathers display size figures and the Google advertising identifier for the device and keeps them
 * in one shared instance. The constructor starts a background fetch of the identifier. It then
 * reads the default display's metrics and derives from them a pixel size, a truncated diagonal in
 * inches, and family and type labels. getAndroidId waits for that fetch only while it is running;
 * otherwise it returns whatever the fetch has stored.
 */
package fr.evdevio.mesure.library.android.info;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.ExecutionException;

public class DeviceInfo {
    private static DeviceInfo instance;

    private String deviceFamily;
    private String deviceType;
    private Point screenSize;
    private double screenDiagonal;

    private DisplayMetrics displayMetrics;

    private static String androidId;
    /**
     * The fetched value is written to the static androidId field as well as returned, and
     * getAndroidId falls back to that field.
     */
    private AsyncTask androidIdTask = new AsyncTask() {
        @Override
        protected String doInBackground(Object[] showId) {

            return fetchAdvertisingId((Context[]) showId);
        }

        protected String fetchAdvertisingId(Context... context) {
            try {
                androidId = AdvertisingIdClient.getAdvertisingIdInfo(context[0].getApplicationContext()).getId();
            } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e) {
                // On these failures the identifier keeps its previous value, which is null unless
                // it was set before.
                EstatLogger.error("Init Google Play services :" + e.getMessage());

            }
            return androidId;
        }
    };

    /**
     * A null context leaves the task unstarted and every field at its default: null strings and
     * size, and a diagonal of 0.
     */
    private DeviceInfo(Context context) {
        if (context != null) {
            // Make an AsyncTask call since the retrieval of the Google Advertising ID is blocking.
            androidIdTask.execute(new Context[]{context});
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            this.displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            computeScreenSize();
            computeDeviceType();
        }
    }

    /**
     * Only the first call's context is used; later calls return the same object and ignore their
     * argument.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    private void computeScreenSize() {
        Point tmp = new Point();
        tmp.x = displayMetrics.widthPixels;
        tmp.y = displayMetrics.heightPixels;
        this.screenSize = tmp;
    }

    private void computeDeviceType() {
        deviceType = "android unknown";
        // Zero densities or pixel counts leave the type as "android unknown", the family null and
        // the diagonal 0.
        if (displayMetrics.xdpi > 0 && displayMetrics.ydpi > 0) {
            if (displayMetrics.widthPixels > 0 && displayMetrics.heightPixels > 0) {
                float width = displayMetrics.widthPixels / displayMetrics.xdpi;
                float height = displayMetrics.heightPixels / displayMetrics.ydpi;
                double diagonalInches = Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));
                if (!Double.isNaN(diagonalInches)) {
                    // The diagonal is truncated, not rounded: 1080 x 1920 pixels at 480 dpi give
                    // 2.25 and 4.0 inches, and sqrt(21.0625) = 4.589 is stored as 4.5, giving
                    // "android mobile" and "android phone". A diagonal of 6.99 would become 6.9
                    // and still count as a phone.
                    this.screenDiagonal = new BigDecimal(diagonalInches).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
                    if (screenDiagonal >= 7) {
                        this.deviceFamily = "android tablet";
                    } else {
                        this.deviceFamily = "android mobile";
                    }

                    // Types split the diagonal into [0,7), [7,11), [11,18) and 18 or more, while
                    // the family splits only at 7.
                    if (screenDiagonal < 7) {
                        this.deviceType = "android phone";
                    } else if (screenDiagonal < 11) {
                        this.deviceType = "android tablet";
                    } else if (screenDiagonal < 18) {
                        this.deviceType = "android mm-apps-pc";
                    } else {
                        this.deviceType = "android smartTV";
                    }
                }
            }
        }
    }

    public String getDeviceFamily() {
        return deviceFamily;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Point getScreenSize() {
        return screenSize;
    }

    public double getScreenDiagonal() {
        return screenDiagonal;
    }

    public synchronized String getAndroidId() {
        // A pending or finished task is not waited on, and an interrupt or failure while waiting
        // falls through, so in these cases the field is returned as it stands.
        if (androidIdTask.getStatus() == AsyncTask.Status.RUNNING) {
            try {
                return (String) androidIdTask.get();
            } catch (InterruptedException e) {
                EstatLogger.error("Error retrieving android id:" + e.getMessage());
            } catch (ExecutionException e) {
                EstatLogger.error("Error retrieving android id:" + e.getMessage());
            }
        }
        return androidId;
    }
}
