package dralalio.launcher.weather.location;

/** The device has no location to give: the weather has no place then. */
public final class ExpectedNoLocationException extends Exception {

    /**
     * It is checked and final; HomeWeather takes it as "no location" and shows nothing.
     */
    public ExpectedNoLocationException(int reason, String message, Throwable cause) {
        super(message, cause);
    }
}
