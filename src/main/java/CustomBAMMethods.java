/*
 * Counts the mapped reads of a BAM file in fixed-size bins for each reference sequence. The first
 * record supplies the header, whose sequence dictionary orders the reference names and sizes each
 * bin array from the matching chromosome length. A second pass adds one to the bin holding each
 * mapped read's start. The result holds the mapped-read total, the names and the counts.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMRecord;
import net.sf.samtools.SAMRecordIterator;
import net.sf.samtools.SAMSequenceRecord;

public class CustomBAMMethods {

	public static Object[] makeDensityFromFile(File bamFile, int binSize, String[] chromosomes, int[] chromosomeLengths)
	{
		SAMFileReader readsFile;
		SAMRecordIterator ritr;
		List<SAMSequenceRecord> seqRecords;
		String[] refNames;
		List refNamesList;
		SAMRecord intialRead;
		int numReads;
		int[][] density;

		readsFile = new SAMFileReader(bamFile);
		try
		{
			ritr = readsFile.iterator();
			intialRead = ritr.next();

			seqRecords = intialRead.getHeader().getSequenceDictionary().getSequences();
			List indexedNames = new ArrayList();
			for(SAMSequenceRecord seq : seqRecords)
			{

				// Inserting at the sequence index keeps each list position equal to the reference
				// index, provided records arrive in index order.
				indexedNames.add(seq.getSequenceIndex(),seq.getSequenceName());
			}
			refNames = (String[]) indexedNames.toArray(new String[indexedNames.size()]);

			//correct for mismatches between gff and bam
			refNamesList = Arrays.asList(chromosomes); //chromosomes are the names of the genomic regions

			density = new int[refNames.length][];
			for(int i = 0 ; i<refNames.length;i++)
			{
				// The bin count rounds length over binSize up: for length 1000 and binSize 100,
				// 999/100+1 gives 10 bins.
				density[i] = new int[(chromosomeLengths[refNamesList.indexOf(refNames[i])]-1)/binSize + 1];
			}
			numReads = 0;
			ritr.close();
			// A fresh iterator restarts at the first record, so the read taken for the header is
			// counted as well.
			ritr = readsFile.iterator();
			while(ritr.hasNext())
			{
				SAMRecord read = ritr.next();
				if(!read.getReadUnmappedFlag())
				{
					// Alignment start is 1-based, so with binSize 100 a start of 100 lands in bin
					// 0 and a start of 101 in bin 1.
					density[indexedNames.indexOf(read.getReferenceName())][(read.getAlignmentStart()-1)/binSize]++;
					numReads++;
				}
			}
			//density[reference][bin] counts the mapped reads starting in each bin of the genome.
			return new Object[]{numReads, refNames, density};
		}
		finally
		{
			readsFile.close();
		}
	}
}
