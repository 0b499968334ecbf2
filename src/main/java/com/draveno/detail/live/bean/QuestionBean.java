/*
 * Data for a question pushed to the room: an id, a title and a list of options. Each option keeps
 * its own checked flag, so the selection state stays with the option objects.
 */
package com.draveno.detail.live.bean;

import com.draveno.inside.busniess.ui.IChecker;

import java.util.List;

public class QuestionBean {
    private String id;
    private String title;
    /**
     * Options in the order received; this class does not check that the list is non-null.
     */
    private List<OptionBean> options;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OptionBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionBean> options) {
        this.options = options;
    }

    /**
     * One answer option. Its selection is exposed through IChecker.isChecked, so code written
     * against IChecker can read which options are picked.
     */
    public static class OptionBean implements IChecker {
        private String content;
        private boolean checked;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
