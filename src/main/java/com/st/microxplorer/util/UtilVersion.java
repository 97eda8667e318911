package com.st.microxplorer.util;

/**
 * Version String Utilities Class
 *
 */
public class UtilVersion
{
	/**
	 * SnapShot Cte & extension
	 */
	static private final String SoftwareVersion_SnapshotCte = "-SNAPSHOT";

	static private final String PackFile_ReleaseExtensionCte = "RC";
	
	/**
	 * The file version extension Cte 
	 */
	static private final String FileVersion_AlphaExtensionCte = "-A";
	static private final String FileVersion_BetaExtensionCte = "-B";
	static private final String FileVersion_ReleaseExtensionCte = "-RC";

	/**
	 * The different weight Cte for the different kind of version
	 */
	static private final int FileVersion_AlphaShiftCte = -100;
	static private final int FileVersion_BetaShiftCte = -60;
	static private final int FileVersion_ReleaseShiftCte = -30;

	/**
	 * Base of version calculation
	 */
	static private final long FileVersion_PatchShiftCte = 1 * 100;
	static private final long FileVersion_MinorShiftCte = FileVersion_PatchShiftCte * 1000;
	/**
	 * Weights are patch 100, minor 100,000 and major 10,000,000. Minor must stay below 100 and
	 * patch below 1000, or they overlap the next part.
	 */
	static private final long FileVersion_MajorShiftCte = FileVersion_MinorShiftCte * 100;

	/**
	 * Extract the number from the version string.
	 * @param sStringVersion the application version 
	 * @return a long that represent the version 
	 */
	public static long extractNumber(String sStringVersion)
	{
		long lVersion = 0;
		String sExtension = "";

		// Extract the patch number
		int iStartIndex = sStringVersion.lastIndexOf( "." );
		// With no dot the result is 0, and "2.3" gives only minor and patch. A non-numeric
		// leftover throws NumberFormatException.
		if( iStartIndex != -1 )
		{
			// Extract the numerical patch name
			String sPatchName = sStringVersion.substring(iStartIndex + 1);
			// "-A", "-B" and "-RC" are tested before the bare "RC" of older packfiles, because
			// "-RC" also contains "RC".
			int iStopIndex = iStartIndex;
			//Is it a beta/alpha ? 
			// Put a negative value to be prior the release value.
			if( sPatchName.contains( FileVersion_AlphaExtensionCte ) )
			{
				sExtension = FileVersion_AlphaExtensionCte;
				lVersion = FileVersion_AlphaShiftCte;
			}
			else if( sPatchName.contains( FileVersion_BetaExtensionCte ) )
			{
				sExtension = FileVersion_BetaExtensionCte;
				lVersion = FileVersion_BetaShiftCte;
			}
			// Is it a release candidate (which doesn't means its pre-release ;-) ) 
			else if( sPatchName.contains( FileVersion_ReleaseExtensionCte ) )
			{
				sExtension = FileVersion_ReleaseExtensionCte;		
				lVersion = FileVersion_ReleaseShiftCte;	
			}
			// Beta, alpha or release candidate ? Old packfiles
			else if( sPatchName.contains( PackFile_ReleaseExtensionCte ) )
			{
				sExtension = PackFile_ReleaseExtensionCte;		
				lVersion = FileVersion_ReleaseShiftCte;	
			}

			// Extension found, is there also a snapshot string ?
			if( !sExtension.isEmpty() )
			{
				iStartIndex = sPatchName.indexOf( sExtension );
				// "-SNAPSHOT" is dropped only when it follows an extension.
				int iTempIndex = sPatchName.indexOf( SoftwareVersion_SnapshotCte, iStartIndex  );
				if( iTempIndex != -1 )
				{
					// remove the snapshot
					sPatchName = sPatchName.substring( 0,  iTempIndex);
				}

				// The suffix number is added to a negative shift so pre-releases sort below the
				// release: "1.2.3-B4" gives 10,200,000 + 300 - 60 + 4 = 10,200,244, under 1.2.3 at
				// 10,200,300. The number must stay below 30 for RC, 60 for beta and 100 for alpha.
				lVersion += new Long( sPatchName.substring( iStartIndex + sExtension.length() ) );

				// Ok, let's put the patch number before the extension.
				sPatchName = sPatchName.substring( 0, iStartIndex );
			}

			// Put the value in the compute variable
			lVersion += new Long( sPatchName ) * FileVersion_PatchShiftCte;

			// Extract the minor
			iStartIndex = sStringVersion.lastIndexOf( ".", iStopIndex -1 );
			if( iStartIndex != -1 )
			{
				String sName =  sStringVersion.substring( iStartIndex + 1, iStopIndex );
				lVersion += new Long( sName ) *  FileVersion_MinorShiftCte;


				// Extract the major
				iStopIndex = iStartIndex;
				iStartIndex = sStringVersion.lastIndexOf( ".", iStopIndex -1 );
				if( iStartIndex != -1 )
				{
					sName =  sStringVersion.substring( iStartIndex + 1, iStopIndex );
					lVersion += new Long( sName ) * FileVersion_MajorShiftCte;
				}
				else
					lVersion += new Long( sStringVersion.substring( 0, iStopIndex ) ) * FileVersion_MajorShiftCte;
			}
			else
				lVersion += new Long( sStringVersion.substring( 0, iStopIndex ) ) * FileVersion_MinorShiftCte;
		}

		return lVersion;
	}
} // public class UtilVersion
