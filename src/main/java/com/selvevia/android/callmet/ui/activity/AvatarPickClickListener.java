/*
 * On click, opens the image picker screen with a limit of one image and an avatar-selection title.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;

class AvatarPickClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    AvatarPickClickListener(final UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.activity.getBaseContext(), LoadImageActivity.class);
        intent.putExtra("title", "选择头像");
        intent.putExtra("maxImageCount", 1);
        // The picked image returns to the activity's onActivityResult under request code 4373.
        this.activity.startActivityForResult(intent, 4373);
    }
}
