// Stand-in for the Branch SDK's BranchError (the link service can't be had here); the stand-ins make links locally and never fail, so they always report a null error.
package io.branch.referral;

public class BranchError {
}
