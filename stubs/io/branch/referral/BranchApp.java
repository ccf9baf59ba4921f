// Stand-in for the Branch SDK's BranchApp (the link service can't be had here): a plain Application.
package io.branch.referral;

import android.app.Application;

public class BranchApp extends Application {
}
