/*
 * Callback interface for two event kinds: plain change notices and status updates that report a
 * lost or won result.
 */
package de.valteria.dionarap.model.listener;

import de.valteria.dionarap.model.events.DionaRapChangedEvent;
import de.valteria.dionarap.model.events.GameStatusEvent;

public interface DionaRapListener {

    public void modelChanged(DionaRapChangedEvent e);
    public void statusChanged(GameStatusEvent e);
}
