<html>
<head>
<title>$name$</title>
</head>
<body>
<form action='$name$' method='get'>
Name : <input type='text' name='name'>
<input type='submit' value='Send'>
</form>
</body>
</html>
