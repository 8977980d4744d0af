package app.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tracker.Tracker;

import com.bytedance.bdtracker.o;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件构造器
 *
 * <p>
 * 通过键值对的形式构造埋点 {@link o}。
 *
 * @see Tracker
 * @see o
 */
public class EventBuilder {

    /**
     * One builder keeps its name, label and attributes, so every build() or track() call on it
     * produces an event with the same values.
     */
    public final Tracker tracker;
    public String name;
    public String label;
    public JSONObject attributes;

    /**
     * 构造器
     *
     * @param tracker 事件追踪器
     */
    public EventBuilder(@NonNull Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * 添加属性
     *
     * @param name  属性名称
     * @param value 属性值
     * @return EventBuilder
     */
    public EventBuilder addAttribute(@NonNull String name, @Nullable Object value) {
        // Attributes are created lazily, so build() passes null rather than "{}" when no attribute
        // was added.
        if (attributes == null) {
            attributes = new JSONObject();
        }
        // A JSONException, such as for a NaN or infinite number, is swallowed. That attribute is
        // dropped and the chain continues.
        try {
            attributes.put(name, value);
        } catch (JSONException ignored) {

        }
        return this;
    }

    /**
     * 构造埋点 {@link o}
     *
     * @return o
     */
    public o build() {
        // Attributes are serialized to a string here, so later addAttribute calls do not change an
        // event already built.
        o event = new o(tracker.appId, name, false, attributes == null ? null : attributes.toString(), 0);
        event.j = this.label;
        this.tracker.logger.debug(4,"EventBuilder build: {}", new Object[]{event});
        return event;
    }

    /**
     * 设置事件标签
     *
     * @param label 事件标签
     * @return EventBuilder
     */
    public EventBuilder setLabel(@Nullable String label) {
        this.label = label;
        return this;
    }

    /**
     * 设置事件名称
     *
     * @param name 事件名称
     * @return EventBuilder
     */
    public EventBuilder setName(@NonNull String name) {
        this.name = name;
        return this;
    }

    /**
     * 构造事件 {@link o}
     * <p>
     * 之后调用 {@link Tracker#receive(o)}
     *
     * @see #build()
     */
    public void track() {
        // Each call builds a new event before handing it to the tracker.
        o event = build();
        this.tracker.logger.debug(4,"EventBuilder track: " + this.name, new Object[0]);
        tracker.receive(event);
    }
}
