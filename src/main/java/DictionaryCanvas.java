import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class DictionaryCanvas extends GameCanvas implements Runnable
{

	private Graphics G;
	private volatile boolean running = true;
	private yamuna appRef;

	private String inputText = "";
	private String[] keyLetters = { "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz" };
	private int lastKey = 0;
	private int cycleIndex = 0;
	private long lastKeyTime;
	private StringBuffer inputBuffer;
	private int cursorPos = 0;
	private int letterCount = 0;
	private String dictData;
	private String fileKey;
	private String meaning = "";
	private String word = "" ;
	private String partOfSpeech = "";
	private String matchRest;
	private TextRenderer textRenderer;

	private int screenHeight = 0;
	private int screenWidth = 0;
	private int lineHeight ;
	private int scrollY = 90;
	private boolean showSuggestions = false;
	private String[] suggestions = { "", "", "", "", "", "", "", "", "" };
	private int suggestionOffset = lineHeight;
	private int suggestionIndex;

	private boolean keyRepeat = false;

	private Image hintImage;
	private Image arrowImage;
	private boolean loading = false;
	public boolean sleeping = false;
	private String savedWord = "";
	private String savedPartOfSpeech = "";
	private String savedMeaning = "";
	Timer idleTimer;
	private StopTimerTask idleTask;
	private boolean saved = false;
	private int readmeIndex = 0;
	private int registrationIndex = 0;
	private int aboutIndex = 0;
	private int licenseIndex = 0;
	private String loadedKey = "354";
	private String loadedFile = "";
	private int layoutMode = 0;
	private int lineSpacing = 0;
	private boolean dictionaryMode = true;

	public DictionaryCanvas(yamuna app)
	{

		super(false);
		appRef = app;
		setFullScreenMode(true);
		inputBuffer = new StringBuffer();
		textRenderer = new TextRenderer();
		textRenderer.load("/A");
		//Adjust device to screen
		if(this.getHeight()<130)
		{
			layoutMode = 0;
			lineSpacing = 15;
			textRenderer.wrapWidth = 124-8;
		}
		else if(this.getHeight()<208)
		{
			layoutMode = 1;
			lineSpacing = 15;
			textRenderer.wrapWidth = 156-8;
		}
		else if(this.getHeight()<320)
		{
			layoutMode = 2;
			lineSpacing = 19;
			textRenderer.wrapWidth = 208-8;
		}
		else if(this.getHeight()>=320)
		{
			layoutMode = 3;
			lineSpacing = 23;
			textRenderer.wrapWidth = 308-8;
			textRenderer.maxHeight=240;
		}

		try
		{
			hintImage = Image.createImage("/C");
		}
		catch(Exception b)
		{}
		try
		{
			arrowImage = Image.createImage("/E");
		}
		catch(Exception b)
		{}
		screenHeight = this.getHeight();
		screenWidth = this.getWidth();
		lineHeight = screenHeight / 12; // 12 rows

	}

	public final void run()
	{

		G = getGraphics();
		//Start the idle timer for suspend mode.
		startIdleTimer();
		while (running)
		{
			if(sleeping)
			{
				G.setColor(255,25,25);
				G.drawString("Zz",2,2,Graphics.TOP|Graphics.LEFT);
				this.flushGraphics();
				try
				{
					Thread.sleep(200);
				}
				catch(Exception a){}
				continue;
			}

			if(layoutMode==0)
			{
				//Draw layout for 128X128
				G.setColor(85,124,221);
				G.fillRect(0,0,128,128);

				// Draw input field
				G.setClip(0,0,128,128);
				G.setColor(0xFFFFFF);
				G.fillRoundRect(2, 47, 124, 141-72, 5, 5);
				textRenderer.draw(G, meaning, 4, scrollY, 124);

				//Draw input field to hide text
				G.setClip(0,0,128,128);
				G.setColor(85,124,221);
				G.fillRect(0,0,128,48);
				G.fillRect(0,128,128,12);
				G.setColor(136,189,221);
				G.drawRoundRect(2, 47, 124, 141-72, 5, 5);
				G.setColor(0x000000);
				G.drawString("Pocket Dictionary", 64, 11, Graphics.HCENTER | Graphics.BOTTOM);
				G.setClip(0,0,128,160);
				G.setColor(0xFFFFFF);
				G.fillRoundRect(2, 12, 124, 24 - 12, 5, 5);
				G.setColor(136, 189, 221);
				G.drawRoundRect(2, 12, 124, 24 - 12, 5, 5);
				G.setColor(0x000000);
				G.drawString(inputText + "_", 4, 23, Graphics.LEFT | Graphics.BOTTOM);
				G.setColor(0xFFFFFF);
				G.drawString(word, 4, 24 + 11, Graphics.LEFT | Graphics.BOTTOM);
				G.drawString(partOfSpeech, 4, 24 + 11 + 11, Graphics.LEFT | Graphics.BOTTOM);
				G.setColor(0x000000);

				// Soft button labels
				G.drawString("menu", 5, 141 - 14, Graphics.LEFT | Graphics.BOTTOM);
				G.drawString("c", 120, 141 - 14, Graphics.RIGHT | Graphics.BOTTOM);

				//Draw the suggestions
				if (showSuggestions)
				{
					G.setColor(0xCCCCCC);
					G.fillRoundRect(2, 25, 124, (suggestions.length - 1) * lineSpacing, 5, 5);
					G.setColor(0xFFFFCC);
					G.fillRoundRect(3, suggestionOffset + 25, 123, lineSpacing, 5, 5);
					G.setColor(0x000000);
					int y = 25;
					for (int i = 1; i < suggestions.length; i++)
					{
						G.drawString(suggestions[i], 4, y + i * lineSpacing, Graphics.LEFT | Graphics.BOTTOM);
					}
				}

				//Draw suggestion hint
				if (word.length() == 0 && !showSuggestions)
				{
					G.drawImage(hintImage, 64, 81, Graphics.HCENTER | Graphics.VCENTER);
				}

				//Down arrow
				if (textRenderer.textHeight > 100 && word.length() != 0)
				{
					G.setClip(61, 123, 6, 5);
					G.drawImage(arrowImage, 55, 123, Graphics.TOP | Graphics.LEFT);
					G.setClip(0,0,128,128);
				}

				//Up arrow
				if (scrollY <48 && word.length() != 0)
				{
					G.setClip(61, 117, 6, 5);
					G.drawImage(arrowImage, 61, 117, Graphics.TOP | Graphics.LEFT);
					G.setClip(0,0,128,128);
				}

				//Loading text
				if (loading)
				{
					G.setColor(45,45,255);
					G.drawString("wait..", 64, 141 - 14, Graphics.LEFT | Graphics.BOTTOM);
				}

				//Saved text
				if(saved)
				{
					G.setColor(255,45,45);
					G.drawString("m",59,141 - 14,Graphics.RIGHT|Graphics.BOTTOM);
				}

				//Dictionary mode indicator
				if(dictionaryMode)
				{
					G.setColor(255,45,45);
					G.drawString("A",123,2,Graphics.TOP|Graphics.RIGHT);
				}

			}
			else if(layoutMode==1)
			{
				//Draw layout for 128x160
				G.setColor(85,124,221);
				G.fillRect(0,0,128,160);

				// Draw input field
				G.setClip(0,0,128,160);
				G.setColor(0xFFFFFF);
				G.fillRoundRect(2, 47, 124, 141-72+32, 5, 5);
				textRenderer.draw(G, meaning, 4, scrollY, 124);

				//Draw input field to hide text
				G.setClip(0,0,128,160);
				G.setColor(85,124,221);
				G.fillRect(0,0,128,48);
				G.fillRect(0,148,128,12);
				G.setColor(136,189,221);
				G.drawRoundRect(2, 47, 124, 141-72+32, 5, 5);
				G.setColor(0x000000);
				G.drawString("Pocket Dictionary", 64, 11, Graphics.HCENTER | Graphics.BOTTOM);
				G.setClip(0,0,128,160);
				G.setColor(0xFFFFFF);
				G.fillRoundRect(2, 12, 124, 24 - 12, 5, 5);
				G.setColor(136, 189, 221);
				G.drawRoundRect(2, 12, 124, 24 - 12, 5, 5);
				G.setColor(0x000000);
				G.drawString(inputText + "_", 4, 23, Graphics.LEFT | Graphics.BOTTOM);
				G.setColor(0xFFFFFF);
				G.drawString(word, 4, 24 + 11, Graphics.LEFT | Graphics.BOTTOM);
				G.drawString(partOfSpeech, 4, 24 + 11 + 11, Graphics.LEFT | Graphics.BOTTOM);
				G.setColor(0x000000);

				// Soft button labels
				G.drawString("menu", 5, 159 , Graphics.LEFT | Graphics.BOTTOM);
				G.drawString("c", 120, 159 , Graphics.RIGHT | Graphics.BOTTOM);

				//Draw the suggestions
				if (showSuggestions)
				{
					G.setColor(0xCCCCCC);
					G.fillRoundRect(2, 25, 124, (suggestions.length - 1) * lineSpacing, 5, 5);
					G.setColor(0xFFFFCC);
					G.fillRoundRect(3, suggestionOffset + 25, 123, lineSpacing, 5, 5);
					G.setColor(0x000000);
					int y = 25;
					for (int i = 1; i < suggestions.length; i++)
					{
						G.drawString(suggestions[i], 4, y + i * lineSpacing, Graphics.LEFT | Graphics.BOTTOM);
					}
				}

				//Draw suggestion hint
				if (word.length() == 0 && !showSuggestions)
				{
					G.drawImage(hintImage, 64, 81+16, Graphics.HCENTER | Graphics.VCENTER);
				}

				//Down arrow
				if (textRenderer.textHeight > 126 && word.length() != 0)
				{
					G.setClip(61, 155, 6, 5);
					G.drawImage(arrowImage, 55, 155, Graphics.TOP | Graphics.LEFT);
					G.setClip(0,0,128,160);
				}

				//Up arrow
				if (scrollY <48 && word.length() != 0)
				{
					G.setClip(61, 149, 6, 5);
					G.drawImage(arrowImage, 61, 149, Graphics.TOP | Graphics.LEFT);
					G.setClip(0,0,128,160);
				}

				//Loading text
				if (loading)
				{
					G.setColor(45,45,255);
					G.drawString("wait..", 64, 158, Graphics.LEFT | Graphics.BOTTOM);
				}

				//Saved text
				if(saved)
				{
					G.setColor(255,45,45);
					G.drawString("m",59,158,Graphics.RIGHT|Graphics.BOTTOM);
				}

				//Dictionary mode indicator
				if(dictionaryMode)
				{
					G.setColor(255,45,45);
					G.drawString("A",123,2,Graphics.TOP|Graphics.RIGHT);
				}

			}
			else if(layoutMode==2)
			{
				//Draw layout for 176x220
				G.setColor(85,124,221);
				G.fillRect(0,0,176,220);

				// Draw input field
				G.setClip(0,0,176,220);
				G.setColor(0xFFFFFF);
				G.fillRoundRect(4, 85, 176-9, 114, 5, 5);
				textRenderer.draw(G, meaning, 10, scrollY, screenWidth - 20);

				//Draw input field to hide text
				G.setClip(0,0,176,220);
				G.setColor(85,124,221);
				G.fillRect(0,0,176,85);
				G.fillRect(0,199,176,21);
				G.setColor(136,189,221);
				G.drawRoundRect(4, 85, 176-9, 114, 5, 5);
				G.setColor(0x000000);
				G.drawString("Pocket Dictionary", 88, 3, Graphics.HCENTER | Graphics.TOP);
				G.setClip(0,0,176,220);
				G.setColor(136, 189, 221);
				G.fillRoundRect(4, 22, 168, 44 - 22, 5, 5);
				G.setColor(0xFFFFFF);
				G.fillRoundRect(5, 23, 166, 42 - 22, 5, 5);
				G.setColor(0x000000);
				G.drawString(inputText + "_", 10, 23, Graphics.TOP | Graphics.LEFT);
				G.setColor(0xFFFFFF);
				G.drawString(word, 10, 23 + 22, Graphics.TOP | Graphics.LEFT);
				G.drawString(partOfSpeech, 10, 44 + 22, Graphics.TOP | Graphics.LEFT);
				G.setColor(0x000000);

				// Soft button labels
				G.drawString("menu", 10, 220 - 5, Graphics.LEFT | Graphics.BOTTOM);
				G.drawString("c", 166, 220 - 5, Graphics.RIGHT | Graphics.BOTTOM);

				//Draw the suggestions
				if (showSuggestions)
				{
					G.setColor(0xCCCCCC);
					G.fillRoundRect(5, 23 + 22, 166, (suggestions.length - 1) * lineSpacing, 5, 5);
					G.setColor(0xFFFFCC);
					G.fillRoundRect(7, suggestionOffset + 23 + 22, 160, lineSpacing, 5, 5);
					G.setColor(0x000000);
					int y = 23 + 22;
					for (int i = 1; i < suggestions.length; i++)
					{
						G.drawString(suggestions[i], 10, y + i * lineSpacing, Graphics.LEFT | Graphics.BOTTOM);
					}
				}

				//Draw suggestion hint
				if (word.length() == 0 && !showSuggestions)
				{
					G.drawImage(hintImage, 88, 81 + 61, Graphics.HCENTER | Graphics.VCENTER);
				}

				//Down arrow
				if (textRenderer.textHeight > 180 && word.length() != 0)
				{
					G.setClip(85, 210, 6, 5);
					G.drawImage(arrowImage, 79, 210, Graphics.TOP | Graphics.LEFT);
					G.setClip(0,0,176,220);
				}

				//Up arrow
				if (scrollY <90 && word.length() != 0)
				{
					G.setClip(85, 202, 6, 5);
					G.drawImage(arrowImage, 85, 202, Graphics.TOP | Graphics.LEFT);
					G.setClip(0,0,176,220);
				}

				//Loading text
				if (loading)
				{
					G.setColor(45,45,255);
					G.drawString("wait..", 88, 220 - 5, Graphics.LEFT | Graphics.BOTTOM);
				}

				//Saved text
				if(saved)
				{
					G.setColor(255,45,45);
					G.drawString("M",83,220 - 5,Graphics.RIGHT|Graphics.BOTTOM);
				}

				//Dictionary mode indicator
				if(dictionaryMode)
				{
					G.setColor(255,45,45);
					G.drawString("A",171,5,Graphics.TOP|Graphics.RIGHT);
				}
			}
			else if(layoutMode==3)
			{
				//Layout for 240x320
				G.setColor(85,124,221);
				G.fillRect(0,0,240,320);

				// Draw input field
				G.setClip(0,0,240,320);
				G.setColor(0xFFFFFF);
				G.fillRoundRect(8, 105, 240-16, 187, 10, 10);
				textRenderer.draw(G, meaning, 12, scrollY, 220);

				//Draw input field to hide text
				G.setClip(0,0,240,320);
				G.setColor(85,124,221);
				G.fillRect(0,0,240,105);
				G.fillRect(0,292,240,25);
				G.setColor(136,189,221);
				G.drawRoundRect(8, 105, 240-16, 187, 10, 10);
				G.setColor(0x000000);
				G.drawString("Pocket Dictionary", 120, 4, Graphics.HCENTER | Graphics.TOP);
				G.setClip(0,0,240,320);
				G.setColor(136, 189, 221);
				G.fillRoundRect(8, 28, 240-16, 25, 5, 5);
				G.setColor(0xFFFFFF);
				G.fillRoundRect(9, 28, 240-16, 25, 5, 5);
				G.setColor(0x000000);
				G.drawString(inputText + "_", 12, 53, Graphics.LEFT | Graphics.BOTTOM);
				G.setColor(0xFFFFFF);
				G.drawString(word, 12, 24 + 53, Graphics.LEFT | Graphics.BOTTOM);
				G.drawString(partOfSpeech, 12, 24 + 53 + 24, Graphics.LEFT | Graphics.BOTTOM);
				G.setColor(0x000000);

				// Soft button labels
				G.drawString("menu", 12, 320 - 5, Graphics.LEFT | Graphics.BOTTOM);
				G.drawString("c", 220, 320 - 5, Graphics.RIGHT | Graphics.BOTTOM);

				//Draw the suggestions
				if (showSuggestions)
				{
					G.setColor(0xCCCCCC);
					G.fillRoundRect(8, 57, 240-16, (suggestions.length - 1) * lineSpacing, 10, 10);
					G.setColor(0xFFFFCC);
					G.fillRoundRect(10, suggestionOffset + 57, 240-20, lineSpacing, 10, 10);
					G.setColor(0x000000);
					int y = 57;
					for (int i = 1; i < suggestions.length; i++)
					{
						G.drawString(suggestions[i], 12, y + i * lineSpacing, Graphics.LEFT | Graphics.BOTTOM);
					}
				}

				//Draw suggestion hint
				if (word.length() == 0 && !showSuggestions)
				{
					G.drawImage(hintImage, 120, 81 + 115, Graphics.HCENTER | Graphics.VCENTER);
				}

				//Down arrow
				if (textRenderer.textHeight > 280 && word.length() != 0)
				{
					G.setClip(115, 305, 6, 5);
					G.drawImage(arrowImage, 109, 305, Graphics.TOP | Graphics.LEFT);
					G.setClip(0,0,240,320);
				}

				//Up arrow
				if (scrollY <105 && word.length() != 0)
				{
					G.setClip(115, 298, 6, 5);
					G.drawImage(arrowImage, 115, 298, Graphics.TOP | Graphics.LEFT);
					G.setClip(0,0,240,320);
				}

				//Loading text
				if (loading)
				{
					G.setColor(45,45,255);
					G.drawString("wait..", 120, 320 - 5, Graphics.HCENTER | Graphics.BOTTOM);
				}

				//Saved text
				if(saved)
				{
					G.setColor(255,45,45);
					G.drawString("MEM ",115,320 - 5,Graphics.RIGHT|Graphics.BOTTOM);
				}

				//Dictionary mode indicator
				if(dictionaryMode)
				{
					G.setColor(255,45,45);
					G.drawString("A",235,5,Graphics.TOP|Graphics.RIGHT);
				}
			}

			flushGraphics();
			try
			{
				Thread.sleep(30);
			}
			catch (Exception e)
			{}
		}
		G = null;
	}

	protected final void keyPressed(int keyCode)
	{

			//Wake up from sleeping mode
			if ( sleeping )
			{
				sleeping = false;
				this.startIdleTimer();
				return;
			}

			//Remove current idle timer if exists and start a new one.
			if(idleTimer!=null)
			{
				idleTask.cancel();
				idleTimer.cancel();
			}
			this.startIdleTimer();

			//Exit code
			if (keyCode == -6)
			{
				showSuggestions = false;
				inputBuffer.delete(0, inputBuffer.length());
				inputText = "";
				cursorPos = 0;
				word = "";
				meaning = "";
				partOfSpeech = "";
				idleTimer.cancel();
				running = false;

				try
				{
					Thread.sleep(300);
				}
				catch (Exception e)
				{}

				textRenderer.clear();
				textRenderer = null;
				hintImage = null;
				arrowImage = null;
				appRef.showScreen(10);
			}

			//Show previously saved word
			if( keyCode==-3 && savedWord.length() > 1 )
			{
				this.setDefaultScroll();
				word = savedWord;
				partOfSpeech = savedPartOfSpeech;
				meaning  = savedMeaning;
			}

			//Any key but a letter key finishes the current letter so the same key starts a new one
			if (keyCode < KEY_NUM2 || keyCode > KEY_NUM9)
			{
				keyRepeat = true;
			}

			//Move down in suggestion list or scroll the meaning
			if ( keyCode == -2)
			{
				if (showSuggestions)
				{
					if(suggestionIndex<8&&suggestions[suggestionIndex+1].length()>3)
					{
						suggestionOffset += lineSpacing;
						suggestionIndex++;
					}
					else
					{
						suggestionIndex = 1;
						suggestionOffset = 0;
					}

				}
				else if (layoutMode == 0)
				{
					if (textRenderer.textHeight > 100)
						scrollY -= 15;

				}
				else if (layoutMode == 1)
				{
					if (textRenderer.textHeight > 126)
						scrollY -= 15;

				}

				else if (layoutMode == 2)
				{
					if (textRenderer.textHeight > 180)
						scrollY -= 15;
				}
				else if (layoutMode == 3)
				{
					if (textRenderer.textHeight > 280)
						scrollY -= 15;
				}
			}

			//Move up in suggestion list or scroll the meaning
			if (keyCode == -1)
			{
				if (showSuggestions)
				{
					if (suggestionIndex > 1)
					{
						suggestionOffset -= lineSpacing;
						suggestionIndex--;
					}
					else if (suggestions[8].length()==0)
					{
						for (int i = 1; i < 9; i++)
						{
							if(suggestions[i].length()==0)
							{
								suggestionIndex = i-1;
								suggestionOffset = lineSpacing*(i-2);
								break;
							}
						}
					}
					else
					{
						suggestionIndex = 8;
						suggestionOffset = lineSpacing*7;
					}

				}
				else if (layoutMode == 0)
				{
					if (scrollY <48) scrollY += 15;
				}
				else if (layoutMode == 1)
				{
					if (scrollY <48) scrollY += 15;
				}
				else if (layoutMode == 2)
				{
					if (scrollY <90) scrollY += 15;
				}
				else if (layoutMode == 3)
				{
					if (scrollY <105) scrollY += 15;
				}
			}

			//Select first or highlighted suggestions to finalize the word
			if (keyCode == -5)
			{
				if (!dictionaryMode)
				{
					if (inputText.length() >= 2)
					{
						loading = true;
						dictionaryMode = true;
						lookupWord();
						dictionaryMode=false;
						loading = false;
					}
					if (showSuggestions)
					{
						inputBuffer.append(suggestions[suggestionIndex].substring(inputText.length(), suggestions[suggestionIndex].length()));
						cursorPos = suggestions[suggestionIndex].length();
						inputText = suggestions[suggestionIndex];

						showSuggestions = false;

						loading = true;
						dictionaryMode = true;
						lookupWord();
						dictionaryMode=false;
						loading = false;
					}
					else if (!(inputText.equals(word)) && inputText.length() >= 2)
					{
						loading = true;
						lookupWord();
						loading = false;
					}
				}
				else
				{
					if (showSuggestions)
					{
						inputBuffer.append(suggestions[suggestionIndex].substring(inputText.length(), suggestions[suggestionIndex].length()));
						cursorPos = suggestions[suggestionIndex].length();
						inputText = suggestions[suggestionIndex];

						showSuggestions = false;

						loading = true;
						lookupWord();
						loading = false;

					}
					else if (!(inputText.equals(word)) && inputText.length() >= 2)
					{
						loading = true;
						lookupWord();
						loading = false;
					}
				}
			}

			//Clear
			if (keyCode == KEY_NUM1)
			{
				showSuggestions = false;
				inputBuffer.delete(0, inputBuffer.length());
				inputText = "";
				cursorPos = 0;
				word = "";
				meaning = "";
				partOfSpeech = "";
				readmeIndex = 0;
				registrationIndex = 0;
				aboutIndex = 0;
                licenseIndex = 0;

			}

			//Delete letter
			if ((keyCode == -7 || keyCode == -8) && inputText.length() > 0)
			{
				inputBuffer.delete(cursorPos - 1, cursorPos);
				--cursorPos;
				inputText = inputBuffer.toString();

				if (inputText.length() >= 2)
				{
					loading = true;
					lookupWord();
					if (inputText.length() > 2) loadSuggestions();
					else  showSuggestions = false;
					loading = false;
				}

			}

			//Hash button - space button
			if (keyCode == KEY_POUND)
			{
				if (inputText.equals("")&&((readmeIndex+registrationIndex+aboutIndex+licenseIndex)==0)||(readmeIndex>0&&inputText.length()==0))
				{
					showSuggestions = false;
					registrationIndex = 0;
					aboutIndex = 0;
                    licenseIndex = 0;

					if(readmeIndex<8) readmeIndex++;
					else readmeIndex = 1;

					switch(readmeIndex)
					{
						case 1:inputText = "yt y1"; break;
						case 2:inputText = "yt y2"; break;
						case 3:inputText = "yt y3"; break;
						case 4:inputText = "yt y4"; break;
						case 5:inputText = "yt y5"; break;
						case 6:inputText = "yt y6"; break;
						case 7:inputText = "yt y7"; break;
						case 8:inputText = "yt y8"; break;
					}

					if(dictionaryMode) 	lookupWord();
					else
					{
						dictionaryMode = true;
						lookupWord();
						dictionaryMode=false;
					}

					inputBuffer.delete(0, inputBuffer.length());
					inputText = "";
					cursorPos = 0;
					word = "http://dictionary.example";
					partOfSpeech = "ReadMe Page "+readmeIndex+"/8";

				}
				else if (inputText.equals("kd r")&&((readmeIndex+registrationIndex+aboutIndex+licenseIndex)==0)||(registrationIndex>0&&inputText.length()==0))
				{
					readmeIndex = 0;
					aboutIndex = 0;
                    licenseIndex = 0;

					if(registrationIndex<7) registrationIndex++;
					else registrationIndex = 1;

					switch(registrationIndex)
					{
						case 1:inputText = "yt r1"; break;
						case 2:inputText = "yt r2"; break;
						case 3:inputText = "yt r3"; break;
						case 4:inputText = "yt r4"; break;
						case 5:inputText = "yt r5"; break;
						case 6:inputText = "yt r6"; break;
						case 7:inputText = "yt r7"; break;
					}

					if(dictionaryMode) 	lookupWord();
					else
					{
						dictionaryMode = true;
						lookupWord();
						dictionaryMode=false;
					}

					inputBuffer.delete(0, inputBuffer.length());
					if(inputText.equals("yt r4"))
					{
						inputText = "";
						word = "000-0-000-0-0000000";
						partOfSpeech = "A.B.SAMPLE";
					}
					else
					{
						inputText = "";
						word = " ";
						partOfSpeech = "Registration Info: "+registrationIndex+"/7";
					}
					cursorPos = 0;

				}
				else if (inputText.equals("kd i")&&((readmeIndex+registrationIndex+aboutIndex+licenseIndex)==0)||(aboutIndex>0&&inputText.length()==0))
				{
					readmeIndex = 0;
					registrationIndex = 0;
                    licenseIndex = 0;
                    if(aboutIndex<10) aboutIndex++;
					else aboutIndex = 1;

					switch(aboutIndex)
					{
						case 1:inputText = "yt i1"; break;
						case 2:inputText = "yt i2"; break;
						case 3:inputText = "yt i3"; break;
						case 4:inputText = "yt i4"; break;
						case 5:inputText = "yt i5"; break;
						case 6:inputText = "yt i6"; break;
						case 7:inputText = "yt i7"; break;
						case 8:inputText = "yt i8"; break;
						case 9:inputText = "yt i9"; break;
						case 10:inputText = "yt i10"; break;
					}

					if(dictionaryMode) 	lookupWord();
					else
					{
						dictionaryMode = true;
						lookupWord();
						dictionaryMode=false;
					}

					inputBuffer.delete(0, inputBuffer.length());
					inputText = "";
					cursorPos = 0;
					word = " ";
					partOfSpeech = "About : "+aboutIndex+"/10";

				}
				else if (inputText.equals("kd l")&&((readmeIndex+registrationIndex+aboutIndex+licenseIndex)==0)||(licenseIndex>0&&inputText.length()==0))
				{
					readmeIndex = 0;
					registrationIndex = 0;
                    aboutIndex = 0;
                    if(licenseIndex<8) licenseIndex++;
					else licenseIndex = 1;

					switch(licenseIndex)
					{
						case 1:inputText = "yt l1"; break;
						case 2:inputText = "yt l2"; break;
						case 3:inputText = "yt l3"; break;
						case 4:inputText = "yt l4"; break;
						case 5:inputText = "yt l5"; break;
						case 6:inputText = "yt l6"; break;
						case 7:inputText = "yt l7"; break;
						case 8:inputText = "yt l8"; break;
					}

					if(dictionaryMode) 	lookupWord();
					else
					{
						dictionaryMode = true;
						lookupWord();
						dictionaryMode=false;
					}

					inputBuffer.delete(0, inputBuffer.length());
					inputText = "";
					cursorPos = 0;
					word = " ";
					partOfSpeech = "Registration Info: "+licenseIndex+"/4";

				}
				else if (inputText.length() > 1)
				{
					inputText = inputText + " ";
					++cursorPos;
					inputBuffer.append(" ");
					loadSuggestions();
				}
			}

			//Star button
			if (keyCode == KEY_STAR)
			{
				if(dictionaryMode)
				{
					if (!showSuggestions)
					{
						if (inputText.length() > 2)
						{
							loadSuggestions();
							if(suggestions[1].length()>0) showSuggestions = true;
						}
					}
					else
					{
						showSuggestions = false;
					}
				}
				else
				{
					if (inputText.length() >= 2)
					{
						loading = true;
						dictionaryMode = true;
						lookupWord();
						dictionaryMode=false;
						loading = false;
					}
					if (!showSuggestions)
					{
						if (inputText.length() > 2)
						{
							loading = true;
							dictionaryMode = true;
							loadSuggestions();
							loading = false;
							dictionaryMode=false;
							if(suggestions[1].length()>0) showSuggestions = true;
						}
					}
					else
					{
						showSuggestions = false;
					}
				}
			}

			//Saving word
			if ( keyCode == KEY_NUM0 )
			{

				if(meaning.length()==0&&inputText.length()==0)
				{
					if(dictionaryMode) dictionaryMode = false;
					else dictionaryMode = true;
				}

				 if (word.length() > 1)
				{
					savedWord = word;
					savedPartOfSpeech = partOfSpeech;
					savedMeaning = meaning;
					saved = true;
				}

			}

			//Hidden option
			if(inputText.equals("lumora"))
			{
				word = " ";
				meaning = "huqkd \u00c8,arelaIs";
				partOfSpeech = "";
				return;
			}

			//Multi-tap letter input on keys 2 to 9
			if ((keyCode == KEY_NUM2) || (keyCode == KEY_NUM3) || (keyCode == KEY_NUM4) || (keyCode == KEY_NUM5) || (keyCode == KEY_NUM6) || (keyCode == KEY_NUM7) || (keyCode == KEY_NUM8) || (keyCode == KEY_NUM9))
			{

				if (keyCode == lastKey)
				{
					if (System.currentTimeMillis() - lastKeyTime < 900&&!keyRepeat)
					{
						if (cycleIndex + 1 == letterCount) cycleIndex = 0;
						else ++cycleIndex;

						inputBuffer.delete(cursorPos - 1, cursorPos);
					}
					else
					{
						cycleIndex = 0;
						++cursorPos;
					}
				}
				else
				{
					cycleIndex = 0;
					++cursorPos;
				}
				keyRepeat = false;

				int letterIndex = 0;

				switch (keyCode)
				{
					case KEY_NUM2:letterIndex = 0;break ;
					case KEY_NUM3:letterIndex = 1;break ;
					case KEY_NUM4:letterIndex = 2;break ;
					case KEY_NUM5:letterIndex = 3;break ;
					case KEY_NUM6:letterIndex = 4;break ;
					case KEY_NUM7:letterIndex = 5;break ;
					case KEY_NUM8:letterIndex = 6;break ;
					case KEY_NUM9:letterIndex = 7;break ;
				}

				letterCount = keyLetters[letterIndex].length();
				inputBuffer.append(keyLetters[letterIndex].charAt(cycleIndex));
				inputText = inputBuffer.toString();
				lastKey = keyCode;
				lastKeyTime = System.currentTimeMillis();

				if (inputText.length() >= 2)
				{
					loading = true;
					lookupWord();
					if (inputText.length() > 2) loadSuggestions();
					loading = false;
				}

			}
	}

	private void lookupWord()
	{

		if(!dictionaryMode) return;

		setDefaultScroll();

		// Determine file to load based on first 2 letters
		fileKey = inputText.substring(0, 2);
		if (!(loadedKey.equals(fileKey)))
		{
			try
			{
				InputStream is = this.getClass().
					getResourceAsStream(fileKey);
				StringBuffer sb = new StringBuffer();
				int ch;
				while ((ch = is.read()) != -1)
				{
					sb.append((char)(ch + 1));
				}
				is.close();

				dictData = new String(sb);
				loadedFile = fileKey;
				scanDictionary();
				loadedKey = fileKey;
			}
			catch (Exception e)
			{
				word = "";
				meaning = "";
				partOfSpeech = "";
			}
		}
		else
		{
			scanDictionary();
			loadedKey = fileKey;
		}

	}

	private void scanDictionary()
	{

		char currentChar;
		int startIndex = 0;
		int inputTextLength;
		int pos = 0;
		boolean flag = false;

		while (true)
		{
			currentChar = dictData.charAt(pos);
			if (currentChar == '\u0001')
			{
				if (flag == false)
				{
					startIndex = pos;
					++pos;
					flag = true;
					continue;
				}
				else
				{
					// Text of one entry between two separators
					String entry = dictData.substring(startIndex + 1, pos);
					matchRest = entry;
					inputTextLength = inputText.length();
					inputTextLength -= 2;

					if (entry.length() > inputTextLength)
					{
						matchRest = entry.substring(0, inputTextLength);
					}

					if (inputText.equals(fileKey + matchRest))
					{
						currentChar = entry.charAt(inputTextLength);

						if (currentChar == '\u0002')
						{

							matchRest = entry.substring(inputTextLength + 1, entry.length());
							inputTextLength = matchRest.length();

							for (int i = 0; i < inputTextLength; ++i)
							{
								currentChar = matchRest.charAt(i);


								if (currentChar == '\u0003')
								{
									String s = matchRest.substring(i + 1, inputTextLength);

									if(appRef.licenseStatus.equals("km"))	meaning = s;
									else
									{
										currentChar = inputText.charAt(0);

										if(currentChar=='a'||currentChar=='c'||currentChar=='y') meaning = s;
										else meaning = "fuu m\u00cdlaId ls\u00cdf\u00ef wkqjdoh l%shd;aul jkqfha \u0005 yd \u0007 wl=re j,ska mgka .kakd jpk i|yd muKs' n,m;% wxlhla \u00f1<\u00a7f.k we;=<;a ls\u00cdfuka fuu iSud ls\u00cdu bj;a lr.; yel'";
									}

									word = inputText;
									formatPartOfSpeech(matchRest.substring(0, i));
								}

							}

							break;
						}
					}
					startIndex = pos;
					++pos;
					flag = true;
					if ((pos + 1) > dictData.length())
					{
						word = "   ";
						meaning = "";
						partOfSpeech = "";
						break;
					}
					continue;
				}
			}
			++pos;
		}

	}

	private void formatPartOfSpeech(String codes)
	{
		char currentChar;
		String newWord;
		String partOfSpeechParts = codes.substring(0, codes.length()-1);
		newWord = "";
		for (int i = 0; i < partOfSpeechParts.length(); i++)
		{
			currentChar = partOfSpeechParts.charAt(i);
			if (currentChar == '0')
				newWord += "adj. ";
			if (currentChar == '1')
				newWord += "adv. ";
			if (currentChar == '2')
				newWord += "conj. ";
			if (currentChar == '3')
				newWord += "n. ";
			if (currentChar == '4')
				newWord += "prep. ";
			if (currentChar == '5')
				newWord += "v. ";
			if (currentChar == '6')
				newWord += "pron. ";
			if (currentChar == '7')
				newWord += "abbr. ";
			if (currentChar == '8')
				newWord += "det. ";
			if (currentChar == 'Y')
				newWord += " ";
		}

		partOfSpeech = newWord;
		codes = codes.substring(codes.length() - 1);
		if (codes.equals("0"))
			newWord = "";
		if (codes.equals("1"))
			newWord = "[formal]";
		if (codes.equals("2"))
			newWord = "[slang]";
		partOfSpeech += newWord;

	}

	private void loadSuggestions()
	{

		if(!dictionaryMode) return;

		suggestionIndex = 1;
		suggestionOffset = 0;
		for (int i = 0; i < 9; i++)
		{
			suggestions[i] = "";
		}

		if (loadedFile.equals(inputText.substring(0, 2)))
		{
			String s;
			int startIndex = 0;
			char currentChar;
			int count = 0;

			for (int i = 0; i < 9; i++) suggestions[i] = "";

			for (int i = 0; i < dictData.length(); i++)
			{

				currentChar = dictData.charAt(i);
				if (currentChar == '\u0001')
				{
					startIndex = i;
					for (int j = startIndex; j < dictData.length(); j++)
					{
						currentChar = dictData.charAt(j);
						if (currentChar == '\u0002')
						{
							s = fileKey + dictData.substring(startIndex + 1, j);
							i = j;
							if (s.startsWith(inputText))
							{
								count++;
								if (count < 9)
								{
									suggestions[count] = s;
									break;
								}
								break;
							}
							break;
						}
					}
				}

			}


			if(suggestions[1].length()==0||(suggestions[1].length()==inputText.length()&&suggestions[2].length()==0))
			{
				showSuggestions = false;
			}
			else
			{
				showSuggestions = true;
			}

		}

	}

	private void startIdleTimer()
	{
		idleTimer = new Timer();
		idleTask = new StopTimerTask(this);
		idleTimer.schedule(idleTask,20000);
	}

	private void setDefaultScroll()
	{
		if(layoutMode==0) scrollY = 48;
		else if(layoutMode==1) scrollY = 48;
		else if(layoutMode==2) scrollY = 90;
		else if(layoutMode==3) scrollY = 110;
	}

}
