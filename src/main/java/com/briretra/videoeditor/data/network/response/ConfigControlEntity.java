/*
 * Models a menu configuration response: one Data object carries an update time, a default flag,
 * icon strings and font settings. MenuIco pairs each of three entries, main, comic and mine, with
 * a plain and a checked string. MenuFont holds one colour pair shared by the entries plus one text
 * per entry. Every member is a plain getter or setter, and every nested class is non-static, so
 * each instance is bound to an instance of its enclosing class.
 */
package com.briretra.videoeditor.data.network.response;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;

public class ConfigControlEntity extends BaseResponseEntity {
    /**
     * Null until setData assigns it; getData returns that same object.
     */
    private Data data;
    public void setData(Data data) {
        this.data = data;
    }
    public Data getData() {
        return data;
    }

    /**
     * Non-static, so a Data is built from an enclosing entity, as in entity.new Data(); MenuIco
     * and MenuFont in turn need a Data instance.
     */
    public class Data implements Serializable{

        /**
         * Primitive long, so it reads 0 until set; no unit or clock is applied to it here.
         */
        private long updateTime;
        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
        public long getUpdateTime() {
            return updateTime;
        }

        /**
         * Starts false and is reached only through setIsDefault and getIsDefault.
         */
        private boolean isDefualt = false;
        /**
         * Each field shares its type's name, which Java allows: in type positions the name means
         * the class, in expressions it means this field.
         */
        private MenuIco MenuIco;
        private MenuFont MenuFont;
        public void setMenuIco(MenuIco MenuIco) {
            this.MenuIco = MenuIco;
        }
        public MenuIco getMenuIco() {
            return MenuIco;
        }

        public void setMenuFont(MenuFont MenuFont) {
            this.MenuFont = MenuFont;
        }
        public MenuFont getMenuFont() {
            return MenuFont;
        }

        public void setIsDefault(boolean isDefualt) {
            this.isDefualt = isDefualt;
        }

        public boolean getIsDefault() {
            return isDefualt;
        }

        public class MenuIco implements Serializable {
            private String main;
            private String mainChecked;
            private String comic;
            private String comicChecked;
            private String mine;
            private String mineChecked;

            public void setMain(String main) {
                this.main = main;
            }
            public String getMain() {
                return main;
            }

            public void setMainChecked(String mainChecked) {
                this.mainChecked = mainChecked;
            }
            public String getMainChecked() {
                return mainChecked;
            }

            public void setComic(String comic) {
                this.comic = comic;
            }
            public String getComic() {
                return comic;
            }

            public void setComicChecked(String comicChecked) {
                this.comicChecked = comicChecked;
            }
            public String getComicChecked() {
                return comicChecked;
            }

            public void setMine(String mine) {
                this.mine = mine;
            }
            public String getMine() {
                return mine;
            }

            public void setMineChecked(String mineChecked) {
                this.mineChecked = mineChecked;
            }
            public String getMineChecked() {
                return mineChecked;
            }
        }

        /**
         * color and colorChecked apply across the entries, while mainText, comicText and mineText
         * give one label each; all are null until set.
         */
        public class MenuFont implements Serializable {
            private String color;
            private String colorChecked;
            private String mainText;
            private String comicText;
            private String mineText;

            public void setColor(String color) {
                this.color = color;
            }
            public String getColor() {
                return color;
            }

            public void setColorChecked(String colorChecked) {
                this.colorChecked = colorChecked;
            }
            public String getColorChecked() {
                return colorChecked;
            }

            public void setMainText(String mainText) {
                this.mainText = mainText;
            }
            public String getMainText() {
                return mainText;
            }

            public void setComicText(String comicText) {
                this.comicText = comicText;
            }
            public String getComicText() {
                return comicText;
            }

            public void setMineText(String mineText) {
                this.mineText = mineText;
            }
            public String getMineText() {
                return mineText;
            }
        }

    }

}
