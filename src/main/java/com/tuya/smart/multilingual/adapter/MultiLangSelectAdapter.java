/*
 * Drives a settings list whose first row is a debug header and whose remaining rows are selectable
 * languages. setLanguages fills the list and reads the saved choice from StorageHelper. Tapping a
 * language row writes that choice back as one type&&code&&region string plus an auto flag, then
 * re-reads it, so the check mark follows storage rather than the tapped view. Header taps, the
 * release link and the debug switch go to a single optional OnItemClickListener, which is called
 * only when one has been set.
 */
package com.tuya.smart.multilingual.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.multilingual.bean.LanguageBean;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ThemeColorUtils;

public class MultiLangSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Storage key for a boolean that is true only when the chosen row has both code and region
     * equal to "auto".
     */
    public static final String SP_SAVED_LANGUAGE_IS_AUTO = "saved_language_is_auto";
    /**
     * Storage key for the chosen language, kept as type, code and region joined by "&&";
     * loadSavedLanguage parses the same format, so the writer and the reader must change together.
     */
    public static final String SP_SAVED_LANGUAGE_LOCALE = "saved_language_locale";

    /**
     * Callbacks for the host screen; every call site checks for a null listener, so taps before
     * setOnItemClickListener are ignored.
     */
    public interface OnItemClickListener {
        void onReleaseClick();
        void onWordsGetClick();
        void onWordsLookClick();
        void onDebugSwitchChanged(boolean isOpen);
        void onLanguageSelected();
    }

    private Context context;
    private ArrayList<LanguageBean> languages;
    /**
     * Its code and region decide which row shows the check mark; it is null when the saved string
     * has fewer than three parts.
     */
    private LanguageBean currentLanguage;
    private OnItemClickListener listener;

    public MultiLangSelectAdapter(Context context) {
        this.context = context;
        languages = new ArrayList<>();
    }

    /**
     * 设置数据
     */
    public void setLanguages(List<LanguageBean> list) {
        // Copies the entries instead of keeping the caller's list; a null list leaves the adapter
        // with only the header row.
        languages.clear();
        if(list != null) {
            languages.addAll(list);
        }
        // Re-reads the saved choice on every data change so the check mark matches storage.
        currentLanguage = loadSavedLanguage();
        notifyDataSetChanged();
    }

    /**
     * 加载保存的语言
     */
    private LanguageBean loadSavedLanguage() {
        LanguageBean languageBean = null;
        // An empty default means nothing was ever saved, which selects the system-language entry
        // with code and region "auto".
        String savedLanguage = StorageHelper.getStringValue(SP_SAVED_LANGUAGE_LOCALE, "");
        if(!TextUtils.isEmpty(savedLanguage)) {
            // For example "English&&en&&US" splits into three parts, giving type English, code en
            // and region US; a value with two or fewer parts leaves the result null, so no row is
            // checked.
            String[] parts = savedLanguage.split("&&");
            if(parts.length > 2) {
                languageBean = new LanguageBean();
                languageBean.setLanguageType(parts[0]);
                languageBean.setLanguageCode(parts[1]);
                languageBean.setLanguageRegion(parts[2]);
            }
        } else {
            // use system language
            languageBean = new LanguageBean(context.getString(R.string.ty_debug_language_use_system_lang), "auto", "auto");
        }
        return languageBean;
    }

    /**
     * 设置当前语言
     */
    private void refreshCurrentLanguage() {
        // Called after a row tap has written the new choice, so on rebind the previous row loses
        // its check mark and the new one gains it.
        currentLanguage = loadSavedLanguage();
        notifyDataSetChanged();
    }

    /**
     * 获取所有的语言列表
     */
    private ArrayList<LanguageBean> getLanguages() {
        return languages;
    }

    /**
     * 设置item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 only for position 0, so exactly one header is inflated and
        // every other position gets a language row.
        if (viewType == 0) {
            View head = LayoutInflater.from(context).inflate(R.layout.multilingual_item_head, parent, false);
            return new HeaderViewHolder(head);
        } else {
            View item = LayoutInflater.from(context).inflate(R.layout.multilingual_item_lang, parent, false);
            return new LanguageViewHolder(item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  LanguageViewHolder) {
            // The header holds position 0, so languages are read at position - 1; with three
            // languages, positions 1 to 3 map to indexes 0 to 2.
            if(languages.size() + 1 > position) {
                LanguageBean language = languages.get(position - 1);
                if(language != null) {
                    LanguageViewHolder languageHolder = ((LanguageViewHolder) holder);
                    // Stores the list index on the row so the click handler can find its language
                    // without asking the holder for its position.
                    languageHolder.itemLayout.setTag(position - 1);
                    languageHolder.nameView.setText(language.getLanguageType());
                    // 选中状态的checked
                    if(currentLanguage != null && currentLanguage.getLanguageCode().equals(language.getLanguageCode())
                            && currentLanguage.getLanguageRegion().equals(language.getLanguageRegion())) {
                        languageHolder.checkView.setVisibility(View.VISIBLE);
                    } else {
                        // GONE is set explicitly because holders are recycled and may still show
                        // the check from an earlier row.
                        languageHolder.checkView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header row, so an empty language list still shows the header.
        return languages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /***********************************  Holder ******************************/

    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;
        private TextView nameView;
        private ImageView checkView;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.rl_item_language);
            nameView = itemView.findViewById(R.id.tv_lang_name);
            checkView = itemView.findViewById(R.id.iv_lang_check);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Reads the index set in onBindViewHolder; the size check below skips taps
                    // whose index is past the end of the current list.
                    int index = (int) v.getTag();
                    ArrayList<LanguageBean> languages = getLanguages();
                    if(languages.size() > index) {
                        LanguageBean language = languages.get(index);
                        // The auto flag is written on every tap, so choosing a concrete language
                        // after the system option clears it.
                        if ("auto".equals(language.getLanguageCode())
                                && "auto".equals(language.getLanguageRegion())) {
                            StorageHelper.setBooleanValue(SP_SAVED_LANGUAGE_IS_AUTO, true);
                        } else {
                            StorageHelper.setBooleanValue(SP_SAVED_LANGUAGE_IS_AUTO, false);
                        }
                        // Saved in the order loadSavedLanguage reads it back: type, code, region.
                        StorageHelper.setStringValue(SP_SAVED_LANGUAGE_LOCALE,
                                language.getLanguageType()
                                        + "&&" + language.getLanguageCode()
                                        + "&&" + language.getLanguageRegion());
                        // 重置语言
                        refreshCurrentLanguage();

                        // Storage and the check mark are updated before the host is told, so the
                        // listener sees the new choice already saved.
                        if(listener != null) {
                            listener.onLanguageSelected();
                        }
                    }
                }
            });
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tipsView;
        private SwitchButton debugSwitch;
        private RelativeLayout wordsGetLayout;
        private RelativeLayout wordsLookLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tipsView = itemView.findViewById(R.id.tv_debug_lang_tips);
            // The release text is appended last so its span can be located from the end of the
            // combined string.
            String content = context.getString(R.string.ty_debug_language_to_release);
            SpannableString spannableString = new SpannableString(context.getString(R.string.ty_debug_language_tips) + content);
            // Only the appended release text is clickable: with a tips string of 20 characters and
            // a release string of 6, the span covers indexes 20 to 26.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in the theme color without the default underline.
                    ds.setColor(ThemeColorUtils.Companion.getColor(context, R.color.ty_theme_color_m4));
                    ds.setUnderlineText(false);
                }
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onReleaseClick();
                    }
                }
            }, spannableString.length() - content.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight hides the background that LinkMovementMethod draws while the
            // link is pressed.
            tipsView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            tipsView.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpan would not receive touches.
            tipsView.setMovementMethod(LinkMovementMethod.getInstance());

            debugSwitch = itemView.findViewById(R.id.sb_boolean);
            // Restores the saved debug state before the listener is attached, so setting it here
            // does not call onDebugSwitchChanged.
            debugSwitch.setCheckedImmediatelyNoEvent(StorageHelper.getBooleanValue("debug_key_is_open", false));
            debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                    if(listener != null) {
                        listener.onDebugSwitchChanged(isChecked);
                    }
                }
            });

            wordsGetLayout = itemView.findViewById(R.id.rl_words_get);
            wordsLookLayout = itemView.findViewById(R.id.rl_words_look);
            wordsGetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if(listener != null) {
                        listener.onWordsGetClick();
                    }
                }
            });
            wordsLookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if(listener != null) {
                        listener.onWordsLookClick();
                    }
                }
            });
        }
    }

}
