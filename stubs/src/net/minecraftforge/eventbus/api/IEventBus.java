// Stand-in for Forge's IEventBus: each posted event reaches the listeners registered for its type,
// in priority order.
package net.minecraftforge.eventbus.api;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class IEventBus {
    private record Listener(EventPriority priority, Class<?> type, Consumer<Event> consumer) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener(priority, eventType, (Consumer<Event>) consumer));
    }

    public boolean post(Event event) {
        listeners.stream()
                .filter(listener -> listener.type().isInstance(event))
                .sorted(Comparator.comparing(Listener::priority))
                .forEach(listener -> listener.consumer().accept(event));
        // This is always false because nothing is ever cancelled; Forge returns whether the event
        // was cancelled.
        return false;
    }
}
