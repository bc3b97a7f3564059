/*
 * Event carrying only its source object, passed to a listener's modelChanged callback.
 */
package de.valteria.dionarap.model.events;

import java.util.EventObject;

public class DionaRapChangedEvent extends EventObject {

    public DionaRapChangedEvent(Object source) {
        super(source);
    }
}
