/*
 * A posted instance signals by its class alone and needs no constructor arguments.
 */
package phone.cleaner.speed.booster.truecleaner.event;

/**
 * Event with no fields; receivers tell it apart only by type.
 */
public class AdLoadedEvent {

    public AdLoadedEvent(){
    }
}
