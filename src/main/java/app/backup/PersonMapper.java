/*
 * Copies an android.app.Person's name, icon, uri, key and bot and important flags into a new
 * SenderInfo, one field each.
 */
package app.backup;

import android.app.Person;

public final class PersonMapper {
    private PersonMapper() {
    }

    public static SenderInfo fromPerson(Person person) {
        SenderInfo info = new SenderInfo();
        info.name = person.getName();
        info.icon = person.getIcon();
        info.uri = person.getUri();
        info.key = person.getKey();
        info.bot = person.isBot();
        info.important = person.isImportant();
        return info;
    }
}
