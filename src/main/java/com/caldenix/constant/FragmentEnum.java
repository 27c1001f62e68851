/*
 * Maps the six main fragments to fixed integer codes 0 to 5, read back through getCode.
 */
package com.caldenix.constant;

public class FragmentEnum {

	public enum FRAG {

		HomeFragment(0), AboutUsFragment(1), AboutCALDENIXFragment(2), ChairmanMessageFragment(
				3), StateAffiliationFragment(4), ExecutiveMemberFragment(5);

		private final int code;

		FRAG(int Code) {
			this.code = Code;
		}

		public int getCode() {
			return code;
		}

	}
}
