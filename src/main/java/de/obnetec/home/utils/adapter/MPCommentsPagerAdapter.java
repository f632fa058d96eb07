/*
 * Supplies the pages of a production's comment pager, one fragment and one tab title per comment
 * type. The type list is fixed at construction from the login state. A logged-in user gets all
 * four types; a guest gets all, critic and community, without the friend tab. Each position
 * indexes that array to choose a fragment factory and a title.
 */
package de.obnetec.home.utils.adapter;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.model.object.Production;

import de.obnetec.home.R;
import de.obnetec.home.fragments.detail.MPAllCommentsFragment;
import de.obnetec.home.fragments.detail.MPCommunityCommentFragment;
import de.obnetec.home.fragments.detail.MPCriticCommentsFragment;
import de.obnetec.home.fragments.detail.MPFriendCommentsFragment;
import de.obnetec.home.fragments.detail.MPTitleVerticalListingFragment;

public class MPCommentsPagerAdapter extends FragmentPagerAdapter {
    private enum CommentType {
        ALL(R.string.all_comments),
        FRIEND(R.string.friend_comments),
        CRITIC(R.string.critic_comments),
        COMMUNITY(R.string.community_comments);

        /**
         * String resource id used both as the tab title and as the fragment's own title.
         */
        private int title;

        CommentType(@StringRes int title) {
            this.title = title;
        }

        @StringRes
        public int getTitle() {
            return title;
        }

        /**
         * The order here sets tab positions for guests, since positions index straight into this
         * array.
         */
        public static CommentType[] valuesWithoutFriend() {
            return new CommentType[]{
                    ALL,
                    CRITIC,
                    COMMUNITY
            };
        }
    }

    private CommentType[] mCommentTypes;
    private Context mContext;
    private Production mProduction;

    public MPCommentsPagerAdapter(Context context,
                                  FragmentManager fm,
                                  Production production) {
        super(fm);

        mContext = context;
        mProduction = production;

        // This is checked only once. For example, position 1 is FRIEND when logged in but CRITIC
        // as a guest. A later login change is not reflected until a new adapter is built.
        mCommentTypes = AccountManager.get().isLogin() ? CommentType.values() : CommentType.valuesWithoutFriend();
    }

    @Override
    public Fragment getItem(int position) {
        // This stays null only for a type with no case below, and in that case getItem returns
        // null.
        MPTitleVerticalListingFragment fragment = null;
        switch (mCommentTypes[position]) {
            case ALL:
                fragment = MPAllCommentsFragment.getInstance(mProduction);
                break;
            case FRIEND:
                fragment = MPFriendCommentsFragment.getInstance(mProduction);
                break;
            case CRITIC:
                fragment = MPCriticCommentsFragment.getInstance(mProduction);
                break;
            case COMMUNITY:
                fragment = MPCommunityCommentFragment.getInstance(mProduction);
                break;
        }
        if (fragment != null) {
            fragment.setTitle(mCommentTypes[position].getTitle());
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mCommentTypes.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the title resource through the context passed to the constructor.
        return mContext.getString(mCommentTypes[position].getTitle());
    }
}
