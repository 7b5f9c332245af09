// Stand-in for the Mist template engine: a page "template" is an Android layout whose root tag names
// its controller ("controller:<class>") and whose views name controller methods in their tags,
// ';'-separated: "display:m" (called once the view exists), "click:m", "change:m" (called after each
// text change with {key: <key>}), "key:k", and "text:s" (the view shows state value s).
// Each method is called as m(NodeEvent, Object bizData).
package com.tuya.android.mist.flex;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.android.mist.flex.event.NodeEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MistItem {
    private final MistContext mistContext;
    private final Object bizData;
    private final Map<String, Object> state = new HashMap<>();
    private final List<View> nodes = new ArrayList<>();
    private View itemView;
    private ItemController controller;

    public MistItem(Context context, Object bizData) {
        this.mistContext = new MistContext(context);
        this.bizData = bizData;
    }

    public MistContext getMistContext() {
        return mistContext;
    }

    public Object getBizData() {
        return bizData;
    }

    public View getItemView() {
        return itemView;
    }

    public ItemController getController() {
        return controller;
    }

    /** Inflates the template, makes its controller and binds the views to it. */
    public View render(int layoutId, ViewGroup parent) {
        itemView = LayoutInflater.from(mistContext.context).inflate(layoutId, parent, false);
        String name = attrs(itemView).get("controller");
        try {
            controller = (ItemController) Class.forName(name).getConstructor(MistItem.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("template controller " + name, e);
        }
        collect(itemView);
        Map<String, Object> initial = controller.initialState();
        for (View node : nodes) {
            String display = attrs(node).get("display");
            if (display != null) {
                call(display, node, null);
            }
        }
        applyState(initial);
        for (final View node : nodes) {
            final Map<String, String> attrs = attrs(node);
            if (attrs.containsKey("click")) {
                node.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call(attrs.get("click"), v, attrs.get("key"));
                    }
                });
            }
            if (attrs.containsKey("change") && node instanceof TextView) {
                ((TextView) node).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        call(attrs.get("change"), node, Collections.singletonMap("key", attrs.get("key")));
                    }
                });
            }
        }
        return itemView;
    }

    void applyState(Map<String, Object> update) {
        if (update != state) {
            state.putAll(update);
        }
        for (View node : nodes) {
            String key = attrs(node).get("text");
            if (key != null && node instanceof TextView && state.get(key) != null) {
                String text = String.valueOf(state.get(key));
                if (!text.contentEquals(((TextView) node).getText())) {
                    ((TextView) node).setText(text);
                }
            }
        }
    }

    private void collect(View view) {
        if (view.getTag() instanceof String) {
            nodes.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static Map<String, String> attrs(View view) {
        Map<String, String> map = new HashMap<>();
        if (view.getTag() instanceof String) {
            for (String part : ((String) view.getTag()).split(";")) {
                int colon = part.indexOf(':');
                if (colon > 0) {
                    map.put(part.substring(0, colon).trim(), part.substring(colon + 1).trim());
                }
            }
        }
        return map;
    }

    private void call(String methodName, View view, Object data) {
        try {
            Method method = controller.getClass().getMethod(methodName, NodeEvent.class, Object.class);
            method.invoke(controller, new NodeEvent(view, mistContext), data);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("template method " + methodName, e);
        }
    }
}
