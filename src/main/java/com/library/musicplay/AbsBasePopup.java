/*
 * Base for the app's dialogs. The constructor runs a fixed sequence of subclass hooks that
 * inflates the layout, binds the views and builds the presenter. show goes to onShow, which opens
 * the window and starts any show animator, and dismiss plays any hide animator before the window
 * closes. onDestroy closes with no animation, calls onRelease and then unbinds.
 */
package com.library.musicplay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galvono.core.Toaster;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A popup over its screen: a dialog window holding the layout of getLayoutRes, its views bound
 * through the popup's _ViewBinding. T is the popup's presenter, made from the popup's type
 * argument (none for a raw popup).
 */
public abstract class AbsBasePopup<T> extends Dialog {
    public final Context mContext;
    public final View contentView;
    public final Unbinder unbinder;
    public T basePresenter;

    public AbsBasePopup(Context context) {
        super(context);
        mContext = context;
        // initPresenter runs before createPresenter, so basePresenter is still null inside it. All
        // of these hooks run from the superclass constructor, before the subclass's own field
        // initializers.
        initPresenter();
        basePresenter = createPresenter();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        setContentView(contentView);
        // Binding comes after setContentView and before onViewCreated and onPrepare, so both hooks
        // can already use the bound fields.
        unbinder = ButterKnife.bind(this, contentView);
        onViewCreated(contentView);
        onPrepare();
    }

    public abstract int getLayoutRes();

    public abstract void initPresenter();

    public abstract void onPrepare();

    public abstract void onViewCreated(View contentView);

    public abstract void onRelease();

    @SuppressWarnings("unchecked")
    public T createPresenter() {
        // Only the direct superclass is inspected. A popup declared as AbsBasePopup<P> gets a new
        // P, while a raw popup or a subclass of that popup finds no type argument here and gets
        // null. Reflective failures, such as a missing or inaccessible no-argument constructor,
        // become IllegalStateException.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            return ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0]).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Shows the popup; subclasses fill their views first and call super.
     */
    public void onShow() {
        super.show();
        Animator animator = createShowAnimator();
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void show() {
        onShow();
    }

    @Override
    public void dismiss() {
        // A popup that is not showing skips the hide animation and closes at once. Otherwise the
        // window stays open until the animator ends, and only then is Dialog.dismiss called.
        Animator animator = isShowing() ? createHideAnimator() : null;
        if (animator == null) {
            super.dismiss();
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AbsBasePopup.super.dismiss();
            }
        });
        animator.start();
    }

    public Animator createShowAnimator() {
        return null;
    }

    public Animator createHideAnimator() {
        return null;
    }

    /**
     * Closes the popup for good: its views are unbound.
     */
    public void onDestroy() {
        // Calls Dialog.dismiss directly, so no hide animation plays. Unbinding comes last so that
        // onRelease can still reach the bound views.
        super.dismiss();
        onRelease();
        unbinder.unbind();
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void setWidth(int width) {
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setDimBehind(boolean dim) {
        if (dim) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void setFocusable(boolean focusable) {
        if (focusable) {
            // true clears FLAG_NOT_FOCUSABLE, while false sets it so the window takes no key
            // input.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * An outside touch closes the popup.
     */
    public void setOutsideTouchable(boolean touchable) {
        setCanceledOnTouchOutside(touchable);
    }

    /**
     * The keyboard opens for view whenever the popup shows.
     */
    public void setKeyboardAutoShow(View view, boolean show) {
        // With show false nothing is undone, and focus and soft input mode stay as they were.
        if (show) {
            view.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void showToast(String message) {
        Toaster.show(message);
    }
}
