package com.selvevia.android.callmet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Progress of the driver's level upgrade: the step reached, the days to wait before a new
 * application, and one row per upgrade rule.
 */
public class UpgradeState implements Serializable {

    private int state;
    public int waitDay;
    private boolean flag;
    private List<DataBean> data;

    public UpgradeState () {}

    public int getState () { return state; }

    public boolean isFlag () { return flag; }

    public List<DataBean> getData () { return data; }

    public void setState (int state) { this.state = state; }

    public void setFlag (boolean flag) { this.flag = flag; }

    public void setData (List<DataBean> data) { this.data = data; }

    /**
     * One upgrade rule and how the driver stands against it (0 passed, 1 not passed).
     */
    public static class DataBean implements Serializable {

        private String ruleName;
        private int result;

        public DataBean () {}

        public String getRuleName () { return ruleName; }

        public int getResult () { return result; }

        public void setRuleName (String ruleName) { this.ruleName = ruleName; }

        public void setResult (int result) { this.result = result; }
    }
}
