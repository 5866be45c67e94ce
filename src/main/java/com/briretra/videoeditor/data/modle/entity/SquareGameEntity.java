/*
 * Holds the player square's games as rows of name, icon and a choice flag; the reply and each row
 * are Serializable, so the list can be handed on whole.
 */
package com.briretra.videoeditor.data.modle.entity;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Games of the player square. Passed whole as the Intent extra "game".
 */
public class SquareGameEntity extends BaseResponseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String flag;        //图标
        /**
         * The selection state lives in the row itself, and setChoice is the only setter, so a
         * screen marks a game in place.
         */
        private boolean choice;

        public String getName() {
            return name;
        }

        public String getFlag() {
            return flag;
        }

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }
    }
}
