package event;

import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.utils.SingleLiveData;

/**
 * A card's "more" action request: which card, from which page, at which list position. Observers
 * (the list pages) open the more-actions sheet for it.
 */
public final class MoreActionEvents {

    private static final SingleLiveData<Action> ACTION_EVENT = new SingleLiveData<>();

    private MoreActionEvents() {
    }

    public static SingleLiveData<Action> actionEvent() {
        return ACTION_EVENT;
    }

    public static final class Action {
        private final VideoCardBean card;
        private final String from;
        private final int position;

        public Action(VideoCardBean card, String from, int position) {
            this.card = card;
            this.from = from;
            this.position = position;
        }

        public VideoCardBean getCard() {
            return card;
        }

        public String getFrom() {
            return from;
        }

        public int getPosition() {
            return position;
        }
    }
}
