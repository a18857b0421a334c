package app.behavior;

import com.branelor.pbis.behavior.BehaviorFragment;

import databinding.FragmentBehaviorBinding;

import ph.u0_2;

import po.m_2;

import ap.p_2;

import to.d_2;

import vo.h_2;

/**
 * Two-argument suspend block that takes each title string and writes it into the fragment's title
 * text.
 */
public final class BehaviorTitleSetter extends h_2 implements p_2 {
    public Object title;
    public final BehaviorFragment fragment;

    public BehaviorTitleSetter(BehaviorFragment behaviorFragment, d_2 continuation) {
        super(2, continuation);
        this.fragment = behaviorFragment;
    }

    @Override
    public final d_2 e(Object obj, d_2 continuation) {
        // A new instance per call keeps each title on its own object instead of overwriting this
        // one.
        BehaviorTitleSetter behaviorTitleSetter = new BehaviorTitleSetter(this.fragment, continuation);
        behaviorTitleSetter.title = obj;
        return behaviorTitleSetter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BehaviorTitleSetter behaviorTitleSetter = (BehaviorTitleSetter) e((String) obj, (d_2) obj2);
        m_2 unit = m_2.a;
        behaviorTitleSetter.h(unit);
        return unit;
    }

    @Override
    public final Object h(Object obj) {
        u0_2.m1(obj);
        ((FragmentBehaviorBinding) this.fragment.getBinding()).titleText.setText((String) this.title);
        return m_2.a;
    }
}
