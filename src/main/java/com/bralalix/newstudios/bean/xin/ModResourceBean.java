/*
 * Holds the resource parts of a ModResult: a dash bean, an external bean, a list of progressive
 * beans and a sprite bean, each read and written through plain getters and setters that do no
 * checks.
 */
package com.bralalix.newstudios.bean.xin;

import com.ns.module.common.bean.xin.ModProgressiveBean;
import com.ns.module.common.bean.xin.ModExternalBean;
import com.ns.module.common.bean.xin.ModDashBean;
import java.util.List;

public class ModResourceBean {

    private ModDashBean dash;
    private ModExternalBean external;
    /**
     * Null until setProgressive is called; the setter stores the caller's list reference itself,
     * so later changes to that list show through getProgressive.
     */
    private List<ModProgressiveBean> progressive;
    private SpriteBean sprite;

    public ModDashBean getDash() {
        return dash;
    }

    public ModExternalBean getExternal() {
        return external;
    }

    public List<ModProgressiveBean> getProgressive() {
        return progressive;
    }

    public SpriteBean getSprite() {
        return sprite;
    }

    public void setDash(ModDashBean dash) {
        this.dash = dash;
    }

    public void setExternal(ModExternalBean external) {
        this.external = external;
    }

    public void setProgressive(List<ModProgressiveBean> progressive) {
        this.progressive = progressive;
    }

    public void setSprite(SpriteBean sprite) {
        this.sprite = sprite;
    }
}
