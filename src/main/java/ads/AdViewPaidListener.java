package ads;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;

import d6.AdEventBuilder;
import d6.AdRequestContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import a6.EventPriority;

import b6.MetadataCursorReader;

import k6.EventLimits;
import k6.EventStore;
import k6.StoredEvent;
import k6.StoredEventCopy;

import v7.AdRevenueReporter;

/**
 * Has two roles. As a paid listener, owner is a BannerAdListener and adView an AdView. As a
 * database function, owner is an EventStore and adView an AdRequestContext.
 */
public final class AdViewPaidListener implements OnPaidEventListener, EventStore.DatabaseFunction {
    public final Object owner;
    public final Object adView;

    public AdViewPaidListener(Object obj, Object obj2) {
        this.owner = obj;
        this.adView = obj2;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        BannerAdListener bannerAdListener = (BannerAdListener) this.owner;
        AdView bannerView = (AdView) this.adView;
        bannerAdListener.getClass();
        adValue.getValueMicros();
        AdRevenueReporter.logPaidEvent(bannerAdListener.manager.context, adValue, bannerView.getAdUnitId(), bannerView.getResponseInfo().getMediationAdapterClassName());
    }

    @Override
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.owner;
        AdRequestContext adRequestContext = (AdRequestContext) this.adView;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        EventLimits eventLimits = eventStore.limits;
        // Events of the request's own priority are loaded first, up to the full batch size.
        ArrayList events = eventStore.loadEvents(database, adRequestContext, eventLimits.maxBatchSize());
        EventPriority[] values = EventPriority.values();
        // fill the remaining batch space with events of the other priorities
        for (EventPriority eventPriority : values) {
            if (eventPriority != adRequestContext.getPriority()) {
                // Recomputed for each priority. With a max of 100 and 70 already loaded, the next
                // priority may add at most 30. The loop stops once the batch is full.
                int remaining = eventLimits.maxBatchSize() - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents(database, adRequestContext.withPriority(eventPriority), remaining));
            }
        }
        HashMap hashMap = new HashMap();
        // Builds a clause such as event_id IN (4,7,9). With no events it becomes event_id IN ().
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((StoredEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        // Fills hashMap with the metadata rows, keyed by event id, each value a set of
        // EventMetadata.
        EventStore.processCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.append(')').toString(), null, null, null, null), new MetadataCursorReader(hashMap, 2));
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent) listIterator.next();
            if (hashMap.containsKey(Long.valueOf(storedEvent.getId()))) {
                AdEventBuilder.AdEventBuilderStep builder = storedEvent.getEvent().toBuilder();
                for (EventStore.EventMetadata eventMetadata : (Set<EventStore.EventMetadata>) hashMap.get(Long.valueOf(storedEvent.getId()))) {
                    builder.addMetadata(eventMetadata.key, eventMetadata.value);
                }
                // Replaced in place through the iterator, so order and ids are kept. Events
                // without metadata are left as loaded.
                listIterator.set(new StoredEventCopy(storedEvent.getId(), storedEvent.getContext(), builder.build()));
            }
        }
        return events;
    }
}
