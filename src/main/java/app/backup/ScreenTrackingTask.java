/*
 * Runnable that carries one of three screen-tracking jobs, chosen by opcode, with its four generic
 * object fields cast to whatever that job needs. Opcode 0 updates a RequestDispatcher's active
 * name and screen, opcode 1 records a property through a PropertyRecorder, and any other opcode
 * logs a screen_view event through a ScreenTracker. The stored timestamp is passed to whichever
 * job runs.
 */
package app.backup;

import android.os.Bundle;

public final class ScreenTrackingTask
implements Runnable {
    public final Object name;
    public final int opcode;
    public final Object owner;
    public final Object previousName;
    public final long timestamp;
    public final Object value;

    /**
     * Argument order is owner, name, previousName, value, timestamp, opcode; what each object
     * means depends on the opcode.
     */
    public ScreenTrackingTask(Object owner, Object name, Object previousName, Object value, long timestamp, int opcode) {
        this.opcode = opcode;
        this.name = name;
        this.previousName = previousName;
        this.value = value;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        Object value = this.value;
        int opcode = this.opcode;
        Object previousName = this.previousName;
        Object name = this.name;
        Object owner = this.owner;
        switch (opcode) {
            // Any opcode other than 0 and 1 lands here: name is a Bundle that may be null, and
            // previousName and value are the previous and current ScreenInfo.
            default:
                {
                    ScreenTracker tracker = (ScreenTracker) owner;
                    Bundle bundle = (Bundle) name;
                    ScreenInfo previousScreen = (ScreenInfo) previousName;
                    ScreenInfo currentScreen = (ScreenInfo) value;
                    // screen_name and screen_class are removed before the screen_view params are
                    // built; a null bundle is passed on unchanged.
                    if (bundle != null) {
                        bundle.remove("screen_name");
                        bundle.remove("screen_class");
                    }
                    tracker.logScreenView(previousScreen, currentScreen, timestamp, true,
                            tracker.getEventHelper().buildParams("screen_view", bundle, null, false));
                    return;
                }
            // name and previousName must be Strings here, while value is passed through without a
            // cast.
            case 1:
                ((PropertyRecorder) owner)
                        .recordProperty((String) name, (String) previousName, value, timestamp);
                return;
            case 0:
                {
                    String screenName = (String) name;
                    // With a null screen name no ScreenInfo is built; the active name changes only
                    // if none is set or it already equals the new name, and the active screen is
                    // then cleared.
                    if (screenName == null) {
                        RequestDispatcher requestDispatcher = ((ScreenEventSource) owner).dispatcher;
                        String newName = (String) previousName;
                        // The thread check runs before any dispatcher field is read or written.
                        requestDispatcher.getWorker().checkOnThread();
                        String activeName = requestDispatcher.activeName;
                        if (activeName == null || activeName.equals(newName)) {
                            requestDispatcher.activeName = newName;
                            requestDispatcher.activeScreen = null;
                        }
                    } else {
                        String screenClass = (String) value;
                        // value supplies the screen class and name the screen name, both stamped
                        // with the task's timestamp.
                        ScreenInfo screenInfo = new ScreenInfo(timestamp, screenClass, screenName);
                        RequestDispatcher requestDispatcher = ((ScreenEventSource) owner).dispatcher;
                        String newName = (String) previousName;
                        requestDispatcher.getWorker().checkOnThread();
                        String activeName = requestDispatcher.activeName;
                        if (activeName != null) {
                            activeName.equals(newName);
                        }
                        // With a non-null screen name the active name and screen are replaced
                        // whatever the previous active name was.
                        requestDispatcher.activeName = newName;
                        requestDispatcher.activeScreen = screenInfo;
                    }
                    return;
                }
        }
    }
}
