/*
 * Builds the ordered card lists for both home list styles. Both hold the same empty, share tip and
 * last tip cards and differ only in the device card.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * description the factory to create item cards.
 */
public final class HomeCardFactory {

    /**
     * The few style uses DeviceItemAdapter for devices, and every call returns new card instances.
     */
    public static List<BaseHomeAdapter> createFewStyleCards(Context context, LayoutInflater inflater) {
        List<BaseHomeAdapter> cards = new ArrayList<>();
        DeviceItemAdapter dev = new DeviceItemAdapter(inflater, context);
        EmptyItemDelegate empty = new EmptyItemDelegate(inflater, context);
        ShareTipDelegate shareTipDelegate = new ShareTipDelegate(inflater, context);
        LastTipDelegate lastTipDelegate = new LastTipDelegate(inflater, context);

        cards.add(dev);
        cards.add(empty);
        cards.add(shareTipDelegate);
        cards.add(lastTipDelegate);

        return cards;
    }

    /**
     * The multi style uses DevItemDelegate for devices, followed by the same three cards in the
     * same order as the few-style list.
     */
    public static List<BaseHomeAdapter> createMultiStyleCards(Context context, LayoutInflater inflater) {
        List<BaseHomeAdapter> cards = new ArrayList<>();
        DevItemDelegate dev = new DevItemDelegate(inflater, context);
        EmptyItemDelegate empty = new EmptyItemDelegate(inflater, context);
        ShareTipDelegate shareTipDelegate = new ShareTipDelegate(inflater, context);
        LastTipDelegate lastTipDelegate = new LastTipDelegate(inflater, context);
        cards.add(dev);
        cards.add(empty);
        cards.add(shareTipDelegate);
        cards.add(lastTipDelegate);
        return cards;
    }
}
